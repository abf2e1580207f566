/*
 * Drives the app's payment paths from the page side: each test builds MainActivity under
 * Robolectric, takes the object its WebView exposes as "JavaScriptInterface" and calls ZFB, WX,
 * UnionPay and tuisongAdmin on it as page script would. Results are read back from the last URL
 * the WebView loaded, the request WXAPIFactory last sent, the latest dialog and the latest toast.
 * Work that completes off the test thread is waited for with await, which keeps running the main
 * looper. Static PayTask and UPPayAssistEx settings are reset after every test so that one test's
 * answer cannot leak into the next.
 */
package com.syretix.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.PayTask;
import com.syretix.app.js.AndroidJS;
import com.syretix.config.Settings;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	/**
	 * The URL the WebView must load once a payment succeeds; every success check compares last()
	 * with it.
	 */
	static final String OK = "javascript:APPPayOkNotice()";
	MainActivity a;
	AndroidJS js;

	@Before
	public void up() {
		// Set before the activity is built, since setup() runs the start-up that reads it.
		Settings.getInstance().ServerHost = "127.0.0.1:1";
		a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Calling this object's methods directly does what page script calling them would.
		js = (AndroidJS) shadowOf(a.m_oMainWebView).getJavascriptInterface("JavaScriptInterface");
	}

	@After
	public void down() {
		// Both setters keep static state, so they go back to no Alipay result and no UnionPay
		// plug-in, the state alipay and unionPay start from.
		PayTask.setResult(null);
		UPPayAssistEx.setPluginInstalled(false);
	}

	private String last() {
		return shadowOf(a.m_oMainWebView).getLastLoadedUrl();
	}

	/**
	 * Polls for up to 80 rounds of 25 ms, about 2 s, running the main looper each round so that
	 * tasks posted to it from other threads happen; it gives false if c never holds, which the
	 * negative checks rely on.
	 */
	private boolean await(BooleanSupplier c) throws Exception {
		for (int i = 0; i < 80; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (c.getAsBoolean())
				return true;
			Thread.sleep(25);
		}
		return false;
	}

	private Activity wxAnswer(Class<? extends Activity> c, int code) {
		// Blanks the page first, so a later OK can only come from this answer.
		a.m_oMainWebView.loadUrl("about:blank");
		Intent i = new Intent(a, c).putExtra(ConstantsAPI.EXTRA_ERR_CODE, code);
		Activity w = Robolectric.buildActivity(c, i).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(w.isFinishing());
		return w;
	}

	@Test
	public void alipay() throws Exception {
		js.ZFB("out_trade_no=\"1\"");
		// With no result set, the Alipay call must not report success within the whole wait.
		assertFalse(await(() -> OK.equals(last())));
		PayTask.setResult("resultStatus={9000};memo={};result={}");
		js.ZFB("out_trade_no=\"2\"");
		assertTrue(await(() -> OK.equals(last())));
	}

	@Test
	public void wechat() throws Exception {
		BaseReq old = WXAPIFactory.getLastSentReq();
		js.WX("{\"appid\":\"wxA\",\"partnerid\":\"P1\",\"prepayid\":\"PP\",\"package\":\"Sign=WXPay\","
				+ "\"noncestr\":\"N1\",\"timestamp\":\"17\",\"sign\":\"9A0B\"}");
		// Compared by identity: any new request object counts, even one equal to the old.
		assertTrue(await(() -> WXAPIFactory.getLastSentReq() != old));
		PayReq r = (PayReq) WXAPIFactory.getLastSentReq();
		// Each JSON field must land in its PayReq field: appid, partnerid, prepayid, package,
		// noncestr, timestamp and sign, in that order.
		assertEquals("wxA|P1|PP|Sign=WXPay|N1|17|9A0B", String.join("|", r.appId, r.partnerId, r.prepayId,
				r.packageValue, r.nonceStr, r.timeStamp, r.sign));
		wxAnswer(com.zaltalor.cloudprint.wxapi.WXPayEntryActivity.class, 0);
		assertEquals(OK, last());
	}

	/** Missing fields, bad json, a cancelled or failed answer. */
	@Test
	public void wechatFaults() throws Exception {
		BaseReq old = WXAPIFactory.getLastSentReq();
		js.WX("{}");
		assertTrue(await(() -> WXAPIFactory.getLastSentReq() != old));
		PayReq r = (PayReq) WXAPIFactory.getLastSentReq();
		assertEquals(Settings.getInstance().WechatAppID, r.appId);
		// Both must be "" rather than null, since null + null would give "nullnull".
		assertEquals("", r.prepayId + r.sign);
		js.WX("not json");
		// Unparsable JSON must send nothing: the last request stays r through the whole wait.
		assertFalse(await(() -> WXAPIFactory.getLastSentReq() != r));
		// Neither a cancelled nor a failed answer may load OK, so the page stays blank.
		for (int code : new int[] {-2, -1}) {
			wxAnswer(com.zaltalor.cloudprint.wxapi.WXPayEntryActivity.class, code);
			assertEquals("about:blank", last());
		}
	}

	/** Every brand's WXPayEntryActivity. */
	@Test
	@SuppressWarnings("unchecked")
	public void wechatBrands() throws Exception {
		// Finds every WXPayEntryActivity under target/classes, relative to the working directory;
		// after backslashes become slashes, substring(15, length - 6) drops "target/classes/" and
		// ".class", so target/classes/a/b/wxapi/WXPayEntryActivity.class becomes
		// a.b.wxapi.WXPayEntryActivity.
		List<String> names = Files.walk(Paths.get("target/classes")).map(p -> p.toString().replace('\\', '/'))
				.filter(p -> p.endsWith("/wxapi/WXPayEntryActivity.class"))
				.map(p -> p.substring(15, p.length() - 6).replace('/', '.')).collect(Collectors.toList());
		// The count is fixed at 22, so adding or removing a brand's class means changing it here.
		assertEquals(22, names.size());
		for (String n : names) {
			wxAnswer((Class<? extends Activity>) Class.forName(n), 0);
			// The message n names the class whose answer failed.
			assertEquals(n, OK, last());
		}
	}

	@Test
	public void unionPay() {
		// The plug-in is not installed here, so the app must ask whether to install the UnionPay
		// payment control.
		js.UnionPay("{\"tn\":\"201901\"}");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals("完成购买需要安装银联支付控件，是否安装？", shadowOf(d).getMessage());
		// Request code 10 with pay_result "success" must toast that the payment succeeded.
		shadowOf(a).callOnActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
	}

	/** Empty tn, plug-in present, failed and cancelled answers, no answer. */
	@Test
	public void unionPayFaults() {
		js.UnionPay("{\"tn\":\"\"}");
		shadowOf(Looper.getMainLooper()).idle();
		// An empty tn gives the toast saying the network connection failed and asking for a retry.
		assertEquals("网络连接失败,请重试!", ShadowToast.getTextOfLatestToast());
		UPPayAssistEx.setPluginInstalled(true);
		js.UnionPay("{\"tn\":\"201901\"}");
		shadowOf(Looper.getMainLooper()).idle();
		// With the plug-in installed, no install prompt is shown.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(a).callOnActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
		assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
		shadowOf(a).callOnActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
		assertEquals("用户取消了支付", ShadowToast.getTextOfLatestToast());
		int n = ShadowToast.shownToastCount();
		// A cancelled result with no Intent must show no toast at all, so the count stays at n.
		shadowOf(a).callOnActivityResult(10, Activity.RESULT_CANCELED, null);
		assertEquals(n, ShadowToast.shownToastCount());
	}

	/** The app registers as it starts; "" when not registered. */
	@Test
	public void pushId() {
		// This is not empty, because starting MainActivity has already registered the install.
		String id = JPushInterface.getRegistrationID(a);
		assertFalse(id.isEmpty());
		assertEquals(id + "-2", js.tuisongAdmin());
		// Clearing these preferences removes the ID, and tuisongAdmin must then give "" rather
		// than "-2".
		a.getSharedPreferences("push_standin", 0).edit().clear().commit();
		assertEquals("", js.tuisongAdmin());
	}
}
