/*
 * Starts a WeChat app payment from order fields supplied as JSON. reqPay copies those fields into
 * instance strings and starts GetPrepayIdTask. When that task finishes, its onPostExecute calls
 * genPayReq on the main thread, which builds a PayReq from the same strings and sends it through
 * the IWXAPI made in the constructor, so reqPay must run before any request is sent. Other helpers
 * build a signed XML order body (genProductArgs with genPackageSign and toXml) and turn an XML
 * reply back into a map (decodeXml).
 */
package com.syretix.app.wxapi;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Xml;

import com.syretix.config.Settings;
import com.syretix.log.CLog;
import com.syretix.util.MD5;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class CWechatPay {
	
	Context 			mContext;
	IWXAPI 				mWXapi;
	
    private static final String TAG = "MicroMsg.SDKSample.PayActivity";
    Map<String,String> resultunifiedorder;
    
    /**
     * Shared state: reqPay writes the appid-to-sign group, genPayReq reads it, and genProductArgs
     * reads the order fields; mPartnerKey is the key appended by both signing methods.
     */
    String mAppID, mPartnerID, mPartnerKey, mPackage, mNoncestr, mTimeStamp, mPrepayid, mSign, mNotifyUrl, mOutTradeNo, mPrice, mSubjectBody;
    String mMchID, mWebUserId, mWebOrderNo, mEntkey, mJobType;
	
	public CWechatPay(Context ctx)
	{
		mContext 		= ctx;
		
		// The app id is passed as null here and is registered for each request in genPayReq
		// instead.
		mWXapi 			= WXAPIFactory.createWXAPI(mContext, null); //根据实际开发appid而定
	}
	
	public void reqPay(JSONObject paramsJson)
	{
		boolean test = false;
		
		try {
			if(!test)
			{
				// A missing key gives an empty string, except appid, which falls back to the
				// configured WechatAppID. If getString throws, fields assigned before it keep
				// their new values, later ones keep their old values, and the task still starts.
				mAppID				= paramsJson.has("appid") 		? paramsJson.getString("appid") : Settings.getInstance().WechatAppID; 		//微信开放平台审核通过的APPID
                mPartnerID			= paramsJson.has("partnerid") 	? paramsJson.getString("partnerid") : "";	// 商户号
				mPackage 			= paramsJson.has("package") 	? paramsJson.getString("package") : "";
				mNoncestr 			= paramsJson.has("noncestr") 	? paramsJson.getString("noncestr") : "";	// 随机串
				mTimeStamp			= paramsJson.has("timestamp") 	? paramsJson.getString("timestamp") : "";
				mPrepayid			= paramsJson.has("prepayid") 	? paramsJson.getString("prepayid") : "";
				mSign				= paramsJson.has("sign") 		? paramsJson.getString("sign") : "";
			}
			else
			{
				mAppID				= "YOUR_WECHAT_APP_ID"; 		//微信开放平台审核通过的APPID
                mPartnerID			= "YOUR_MCH_ID";	// 商户号
				mPackage 			= paramsJson.has("package") 	? paramsJson.getString("package") : "";
				mNoncestr 			= paramsJson.has("noncestr") 	? paramsJson.getString("noncestr") : "";	// 随机串
				mTimeStamp			= paramsJson.has("timestamp") 	? paramsJson.getString("timestamp") : "";
				mPrepayid			= paramsJson.has("prepayid") 	? paramsJson.getString("prepayid") : "";
				mSign				= paramsJson.has("sign") 		? paramsJson.getString("sign") : "";
			}
		}
		catch(JSONException e)
		{
			CLog.LogEx("!!微信支付 CWechatPay,reqPay,catch,e=" + e.toString());
			
		}
		
		// A new task is made on each call, because an AsyncTask instance can be executed only
		// once.
		GetPrepayIdTask getPrepayId 	= new GetPrepayIdTask();
		getPrepayId.execute();
	}
	
	public class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String,String>> {

		/**
		 * Runs on the main thread after doInBackground; the map it receives is not read, and the
		 * request is built from the fields.
		 */
		@Override
		protected void onPostExecute(Map<String,String> result) {
			
			genPayReq();
		}

		@Override
		protected Map<String,String> doInBackground(Void... params) {
			
			return null;
			
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
	
	/**
	 * Joins the pairs in list order as name=value&, appends key= and the partner key, and hashes
	 * the result with MD5, so [(a,1),(b,2)] hashes a=1&b=2&key=K. Unlike genPackageSign, the
	 * digest is not upper-cased.
	 */
	private String genAppSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(mPartnerKey);
		
		String appSign = MD5.getMessageDigest(sb.toString().getBytes());
		
		return appSign;
	}
	
	/**
	 * Wraps each pair as <name>value</name> inside one <xml> root, in list order, appending each
	 * value as given.
	 */
	private String toXml(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		
		sb.append("<xml>");
		for (int i = 0; i < params.size(); i++) {
			sb.append("<" + params.get(i).getName() + ">");

			sb.append(params.get(i).getValue());
			sb.append("</" + params.get(i).getName() + ">");
		}
		sb.append("</xml>");
		
		return sb.toString();
	}
	
	private String genPackageSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(mPartnerKey);
		
		String packageSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();		
		CLog.LogEx("微信支付 CWechatPay,genPackageSign,packageSign=" + packageSign);			
		
		return packageSign;
	}

	/**
	 * Every start tag except the root xml maps its name to its text, and nextText also moves past
	 * the matching end tag. A repeated name keeps the last value, and any exception, such as one
	 * from a nested element under a child, returns null rather than a partial map.
	 */
	public Map<String,String> decodeXml(String content) {

		try {
			Map<String, String> xml = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				String nodeName = parser.getName();
				switch (event) {
					case XmlPullParser.START_DOCUMENT:

						break;
					case XmlPullParser.START_TAG:

						if (!"xml".equals(nodeName)) {
							xml.put(nodeName, parser.nextText());
						}
						break;
					case XmlPullParser.END_TAG:
						break;
				}
				event = parser.next();
			}

			return xml;
		} catch (Exception e) {
			CLog.LogEx("!!微信支付 CWechatPay,decodeXml,catch e=" + e.toString());
			Log.e("orion",e.toString());			
		}
		return null;

	}

	private void genPayReq() {
		
		PayReq req = new PayReq();
		req.appId			= mAppID;
		req.partnerId		= mPartnerID;
		req.prepayId		= mPrepayid;
		req.packageValue	= mPackage; 
		req.nonceStr		= mNoncestr;
		req.timeStamp		= mTimeStamp;
		req.sign			= mSign;
		
		CLog.LogEx("微信支付 CWechatPay,genPayReq,sign=" + req.sign);		
		
		// The app id from the request is registered just before sending and unregistered right
		// after.
		mWXapi.registerApp(req.appId);
		mWXapi.sendReq(req);
		mWXapi.unregisterApp();
	}

	
	/**
	 * The parameters are added in ascending name order, which is the order the sign string is
	 * built in; sign is computed over them and then appended last, so it is not part of its own
	 * input. Returns null if building fails, and an empty string if only the final re-encoding
	 * fails.
	 */
	private String genProductArgs() {
		StringBuffer xml = new StringBuffer();
		try {
			String	nonceStr	= genNonceStr();
			
			
			xml.append("</xml>");
			List<NameValuePair> packageParams = new LinkedList<NameValuePair>(); 
			
			packageParams.add(new BasicNameValuePair("appid", mAppID));	
			
			// Packs four order values into one attach string, separated by '|'.
			String attachWX = "webUserId=" + mWebUserId + "|webOrderNo=" + mWebOrderNo + "|entkey=" + mEntkey + "|jobType" + mJobType;
			packageParams.add(new BasicNameValuePair("attach", attachWX));

			packageParams.add(new BasicNameValuePair("body", mSubjectBody));
			packageParams.add(new BasicNameValuePair("mch_id", mMchID));
			packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
			packageParams.add(new BasicNameValuePair("notify_url", mNotifyUrl));
			packageParams.add(new BasicNameValuePair("out_trade_no", mOutTradeNo));
			packageParams.add(new BasicNameValuePair("spbill_create_ip", "192.168.0.1"));
			packageParams.add(new BasicNameValuePair("total_fee", mPrice));
			packageParams.add(new BasicNameValuePair("trade_type", "APP"));		

			String sign = genPackageSign(packageParams);
			packageParams.add(new BasicNameValuePair("sign", sign));

			String xmlstring = toXml(packageParams);

			CLog.LogEx("微信支付 CWechatPay,genProductArgs,xmlstring=" + xmlstring);		


			try {
				// Re-reads the default-charset bytes as ISO-8859-1, so each byte becomes one char.
				return new String(xmlstring.getBytes(), "ISO8859-1");
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			CLog.LogEx("!!微信 生成预付单 错误信息 ："+ e.getMessage());

			return null;
		}

		return "";

	}
	
	private String genNonceStr() {
		Random random = new Random();
		// The nonce is the MD5 of a random decimal number from 0 to 9999.
		return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
	}
	
	private long genTimeStamp() {
		// Seconds, not milliseconds, since the epoch.
		return System.currentTimeMillis() / 1000;
	}
	
	
}
