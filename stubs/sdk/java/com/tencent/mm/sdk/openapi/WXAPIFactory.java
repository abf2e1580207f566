// Stand-in for the WeChat SDK's WXAPIFactory, which cannot be had here: there is no
// WeChat app, so nothing can be registered or sent. The last request sent is kept for tests to
// see, and handleIntent reads a pay answer from the extras named in ConstantsAPI.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	private static final String TAG = "WXAPIStandIn";

	private static BaseReq sLastSentReq = null;

	/** The last request any IWXAPI from here was asked to send, or null. */
	public static BaseReq getLastSentReq() {
		return sLastSentReq;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		// The context is ignored here; the real factory keeps it to reach the WeChat app.
		return new StandInAPI(appId);
	}

	private static class StandInAPI implements IWXAPI {
		private String mAppId;

		StandInAPI(String appId) {
			mAppId = appId;
		}

		/** Keeps the app id; there is no WeChat app to register it with, so false. */
		@Override
		public boolean registerApp(String appId) {
			mAppId = appId;
			Log.i(TAG, "registerApp: " + appId + " (no WeChat app here)");
			return false;
		}

		@Override
		public void unregisterApp() {
			Log.i(TAG, "unregisterApp: " + mAppId);
			mAppId = null;
		}

		/** Keeps the request for tests; there is no WeChat app to send it to, so false. */
		@Override
		public boolean sendReq(BaseReq req) {
			sLastSentReq = req;
			Log.i(TAG, "sendReq: type " + req.getType() + " for " + mAppId + " (no WeChat app here)");
			return false;
		}

		/**
		 * Hands the handler a PayResp read from the intent's extras; an intent carrying none of them
		 * is a payment not made (errCode -1). An intent for another command is not handled.
		 */
		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			// An intent with no command extra counts as a pay answer here, while the real SDK
			// returns false for an intent WeChat did not send.
			int type = intent.getIntExtra(ConstantsAPI.EXTRA_COMMAND_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
			if (type != ConstantsAPI.COMMAND_PAY_BY_WX) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(ConstantsAPI.EXTRA_ERR_CODE, -1);
			resp.errStr = intent.getStringExtra(ConstantsAPI.EXTRA_ERR_STR);
			if (!intent.hasExtra(ConstantsAPI.EXTRA_ERR_CODE) && resp.errStr == null) {
				resp.errStr = "no payment was made";
			}
			handler.onResp(resp);
			return true;
		}
	}
}
