// Stand-in for the UnionPay plug-in's log helper, which cannot be had here.
package com.unionpay.utils;

import android.util.Log;

public class h {
	public static void b(String tag, String msg) {
		Log.d(tag, msg);
	}
}
