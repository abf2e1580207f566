/*
 * Receives SDK callbacks for this activity. onCreate builds the API object with the app id and
 * passes it the launching intent, and onNewIntent does the same for any later intent. onResp sends
 * a pay response to the static MainActivity instance as success (0), cancel (-2) or failure, then
 * closes this screen.
 */
package net.sourceforge.simcpux.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syretix.app.MainActivity;
import com.syretix.log.CLog;
import com.syretix.util.WXConstants;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调的基类，各版本的wxapi.WXPayEntryActivity继承它
 */
public class WXPayEntryActivityEx extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, WXConstants.APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the intent just handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		CLog.LogEx("WXPayEntryActivityEx::onResp,errCode=" + resp.errCode + ",errStr=" + resp.errStr);

		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// When no MainActivity instance is held, the result is only logged.
			MainActivity mainActivity = (MainActivity) MainActivity.m_oMainActivity;
			if (mainActivity != null) {
				if (resp.errCode == 0) {
					mainActivity.paySucc();
				} else if (resp.errCode == -2) {
					mainActivity.cancelPay();
				} else {
					mainActivity.payFail();
				}
			}
		}
		// finish runs for every response type, so this screen closes after any response, not only
		// a payment.
		finish();
	}
}
