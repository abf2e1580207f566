// Stand-in for the Alipay SDK's PayTask, which cannot be had here: there is no Alipay app or
// account, so every payment comes back as not made unless a test's own call sets the answer.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {
	private static final String TAG = "PayTaskStandIn";
	private static final String UNPAID = "resultStatus={-1};memo={no payment was made: no Alipay here};result={}";

	private static String sResult = null;

	public PayTask(Activity activity) {
	}

	/** For tests only: the text pay answers from now on; null restores the unpaid answer. */
	public static void setResult(String result) {
		sResult = result;
	}

	/** Answers in key={value};key={value} form; unpaid unless a test has set the answer. */
	public String pay(String orderInfo, boolean showLoading) {
		String result = sResult != null ? sResult : UNPAID;
		Log.i(TAG, "pay: orderInfo=" + orderInfo + ", result=" + result);
		return result;
	}

	/** No Alipay account can be found here. */
	public boolean checkAccountIfExist() {
		return false;
	}

	public String getVersion() {
		// A fixed string, unlike the real PayTask, which reports its own SDK version.
		return "standin-1.0";
	}
}
