// Stand-in for the UnionPay plug-in's UPPayAssistEx, which cannot be had here: there is no
// payment plug-in on this device, so startPay finds none unless a test's own call marks it
// installed. The codes are this stand-in's own.
package com.unionpay;

import android.app.Activity;
import android.content.Context;

import com.unionpay.utils.h;

public class UPPayAssistEx {
	public static final int PLUGIN_NOT_FOUND = -31;
	public static final int PLUGIN_NEED_UPGRADE = -32;

	private static boolean sPluginInstalled = false;

	/** For tests only: whether startPay finds a plug-in. */
	public static void setPluginInstalled(boolean installed) {
		sPluginInstalled = installed;
	}

	/** PLUGIN_NOT_FOUND, or 0 (started) once a test has marked the plug-in installed. */
	public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
		if (!sPluginInstalled) {
			h.b("uppay", "startPay: no plug-in installed, tn=" + tn + ", mode=" + mode);
			return PLUGIN_NOT_FOUND;
		}
		// This only logs, while the real call opens the UnionPay plug-in, whose answer comes back
		// through onActivityResult.
		h.b("uppay", "startPay: tn=" + tn + ", mode=" + mode);
		return 0;
	}

	/** There is no plug-in package to install here. */
	public static boolean installUPPayPlugin(Context context) {
		h.b("uppay", "installUPPayPlugin: no plug-in package is available here");
		return false;
	}
}
