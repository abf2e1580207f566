/*
 * Reads the transaction number from the "tn" field of the JSON request and sends it to
 * MainActivity in a WT_EVENT_USE_UNIONPAY message, with the number as the message's obj.
 */
package com.syretix.app.unionPay;

import android.os.Message;

import com.syretix.app.MainActivity;
import com.syretix.common.XMessages;
import com.syretix.log.CLog;

import org.json.JSONObject;

//银联支付，把交易流水号交给MainActivity启动支付控件
public class UPPay {

	private MainActivity mActivity;

	public UPPay(MainActivity activity) {
		mActivity = activity;
	}

	public void pay(JSONObject jsonObj) {
		String tn = jsonObj.optString("tn");
		CLog.LogEx("UPPay::pay,tn=" + tn);

		Message msg = new Message();
		msg.what = XMessages.WT_EVENT_USE_UNIONPAY;
		msg.obj = tn;
		mActivity.sendMessage(msg);
	}
}
