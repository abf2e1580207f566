/*
 * Empty support-library Fragment subclass that adds no behaviour.
 */
package com.syretix.util;

import android.support.v4.app.Fragment;

public class ExternalFragment extends Fragment {
}
