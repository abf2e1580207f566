/*
 * Drives MainActivity under Robolectric against a local CloudServer started for each test, with
 * the Settings singleton pointed at it. AsyncTasks run on one real background thread, and start()
 * launches the activity, then waits for queued background work and the main looper. The tests
 * cover the login URL with remembered credentials, the APK update and its signature check, and
 * remembered passwords through the JavaScript bridge. They also cover reactions to network changes
 * and leftover helpers such as payment messages, unzipping and receiver registration.
 */
package com.syretix.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cloudserver.CloudServer;

import com.alipay.sdk.app.PayTask;
import com.syretix.app.js.AndroidJS;
import com.syretix.config.Settings;
import com.syretix.util.H5PayDemoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * A single thread runs queued tasks in order, so an empty task submitted to it finishes only
	 * after every task queued earlier.
	 */
	private final ExecutorService bg = Executors.newSingleThreadExecutor();
	private final Application app = RuntimeEnvironment.getApplication();
	private final Settings s = Settings.getInstance();
	private CloudServer server;
	private File dir;
	private ActivityController<MainActivity> ctl;

	@Before
	public void setUp() throws Exception {
		// Routing AsyncTask work to bg lets tests wait for it with a plain future.
		ShadowPausedAsyncTask.overrideExecutor(bg);
		dir = Files.createTempDirectory("cs").toFile();
		// dir serves as both directories the server is given, and update() drops the APK file
		// there.
		server = new CloudServer(s.syreTixKeyHead, s.ServiceUrlSuffix, s.UploadFileUrlSuffix, dir, dir);
		server.start();
		// The host is saved so that the activity reads this test's server from Settings.
		s.ServerHost = server.host();
		s.save();
	}

	@After
	public void tearDown() {
		server.stop();
		bg.shutdownNow();
	}

	private MainActivity start() throws Exception {
		Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ctl = Robolectric.buildActivity(MainActivity.class, i).setup();
		MainActivity a = ctl.get();
		// Twenty seconds bounds the wait for background work the launch queued; the idle that
		// follows then runs whatever that work posted back to the main thread.
		bg.submit(() -> { }).get(20, TimeUnit.SECONDS);
		idle();
		return a;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AndroidJS js(MainActivity a) {
		// The bridge object is the one registered under "JavaScriptInterface", so tests can call
		// its methods as a page would.
		return (AndroidJS) shadowOf(a.m_oMainWebView).getJavascriptInterface("JavaScriptInterface");
	}

	private static String url(MainActivity a) {
		return shadowOf(a.m_oMainWebView).getLastLoadedUrl();
	}

	private int id(String name, String type) {
		return app.getResources().getIdentifier(name, type, app.getPackageName());
	}

	private String login() {
		return s.HttpPrefix + server.host() + s.LoginUrlSuffix;
	}

	/** A link to another site opens outside; the GPS watch ends with the screen. */
	@Test
	public void startLoadsLoginWithRememberedCredentials() throws Exception {
		s.StoredUserName = "ann";
		s.StoredUserPassword = "p&w d";
		s.EntName = "Acme";
		s.EntKey = "k1";
		s.EntType = "2";
		s.EntName2 = "AcmeX";
		s.save();
		Settings.initial(app);
		assertEquals(login(), url(start()));
		Settings.getInstance().RememberPassword = true;
		Settings.getInstance().save();
		Settings.initial(app);
		MainActivity a = start();
		// "p&w d" is form-encoded: & becomes %26 and the space becomes +, so a password with
		// separators stays one parameter.
		assertEquals(login() + "?name=ann&pwd=p%26w+d&UserCompanyName=Acme&UserCompanyKey=k1&entType=2&entName=AcmeX",
				url(a));
		WebView w = a.m_oMainWebView;
		// Returning true means the WebView does not load the link itself; the started activity
		// carries it instead.
		assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "http://other.example/x"));
		assertEquals("http://other.example/x", shadowOf(a).getNextStartedActivity().getDataString());
		assertTrue(url(a).startsWith(login()));
		LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
		// The activity itself is the location listener, and destroy() must remove it.
		assertTrue(shadowOf(lm).getLocationUpdateListeners().contains(a));
		ctl.destroy();
		assertFalse(shadowOf(lm).getLocationUpdateListeners().contains(a));
	}

	/**
	 * appSig is the installed app's signature and apkSig is the downloaded archive's. The archive
	 * info is keyed by the path the download writes to, so the signature comparison sees apkSig.
	 */
	private MainActivity update(String appSig, String apkSig, byte[] apk) throws Exception {
		Files.write(new File(dir, "cp.apk").toPath(), apk);
		server.setApk("cloudprint", 2, "cp.apk");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { new Signature(appSig) };
		PackageInfo p = new PackageInfo();
		p.packageName = app.getPackageName();
		p.signatures = new Signature[] { new Signature(apkSig) };
		pm.setPackageArchiveInfo(out().getAbsolutePath(), p);
		MainActivity a = start();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("软件更新", shadowOf(d).getTitle());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Polls up to 400 times at 25 ms each, about ten seconds, while a thread whose class name
		// ends in DownloadApkThread is alive. It then idles so the UI updates that thread posted
		// can run.
		for (int i = 0; i < 400 && Thread.getAllStackTraces().keySet().stream()
				.anyMatch(t -> t.getClass().getName().endsWith("DownloadApkThread")); i++) {
			Thread.sleep(25);
		}
		idle();
		assertTrue(server.requests().contains("GET /cp.apk"));
		return a;
	}

	private static File out() {
		return new File(Environment.getExternalStorageDirectory(), "download/cloudprint.apk");
	}

	@Test
	public void updateDownloadsAndInstallsApkSignedLikeApp() throws Exception {
		byte[] apk = new byte[5000];
		// A fixed seed gives the same 5000 bytes on every run, and random content catches a
		// truncated or reordered copy.
		new Random(1).nextBytes(apk);
		MainActivity a = update("0a0b", "0a0b", apk);
		ProgressBar bar = ShadowDialog.getLatestDialog().findViewById(id("update_progress", "id"));
		// A positive value shows that the dialog's bar was advanced during the download.
		assertTrue(bar.getProgress() > 0);
		assertArrayEquals(apk, Files.readAllBytes(out().toPath()));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(out().getAbsolutePath(), i.getData().getPath());
		assertEquals("application/vnd.android.package-archive", i.getType());
	}

	/** An APK signed otherwise is deleted, not installed. */
	@Test
	public void updateRefusesApkSignedOtherwise() throws Exception {
		// Only the archive signature differs from the accepted case, so the refusal can be due
		// only to it.
		MainActivity a = update("0a0b", "0c0d", new byte[3000]);
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(out().exists());
	}

	/** No newer version, error answers and no server ask nothing. */
	@Test
	public void updateAsksNothingWithoutNewerVersion() throws Exception {
		server.setApk("cloudprint", 1, "cp.apk");
		start();
		server.setApk(null, 0, null);
		start();
		server.setApk("cloudprint", 2, "cp.apk");
		String head = s.syreTixKeyHead;
		// Changing only the client's key head leaves the server expecting the old one, so the
		// request from this start is expected to be refused.
		s.syreTixKeyHead = head + "x";
		start();
		s.syreTixKeyHead = head;
		// The socket is bound only to pick a free port and is closed by the try block, so nothing
		// listens there when the fourth start connects.
		try (ServerSocket ss = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			s.ServerHost = "127.0.0.1:" + ss.getLocalPort();
		}
		start();
		// The first three starts reach the server with one POST each, and the fourth goes to the
		// closed port, so the count is 3.
		assertEquals(3, server.requests().stream().filter(r -> r.startsWith("POST")).count());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void appVersionFromManifest() throws Exception {
		assertEquals("Cloud Print-1.0.1", js(start()).APPVersion());
	}

	private static void assertFields(String json, String... kv) throws Exception {
		JSONObject j = new JSONObject(json);
		// kv holds key and expected-value pairs, and the key doubles as the failure message.
		for (int i = 0; i < kv.length; i += 2) {
			assertEquals(kv[i], kv[i + 1], j.getString(kv[i]));
		}
	}

	/** The password stays out of the log. */
	@Test
	public void rememberedPasswordSurvivesRestart() throws Exception {
		js(start()).rememberPassward("{name:'ann',ck:'1',pwd:'s3cret',UserCompanyName:'Acme',"
				+ "UserCompanyKey:'k1',entType:'2',entName:'AcmeX'}");
		Settings.initial(app);
		// The answer spells the type key EntType, though it was saved as entType.
		assertFields(js(start()).getPassward(), "name", "ann", "ck", "1", "pwd", "s3cret", "UserCompanyName", "Acme",
				"UserCompanyKey", "k1", "EntType", "2", "entName", "AcmeX");
		assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("s3cret")));
	}

	/** A ck other than "1" keeps no password; cancel forgets all. */
	@Test
	public void uncheckedOrCancelledKeepsNoPassword() throws Exception {
		AndroidJS js = js(start());
		js.rememberPassward("{name:'ann',ck:'0',pwd:'pw'}");
		Settings.initial(app);
		// With ck "0" the name still survives the reload; only pwd comes back empty.
		assertFields(js.getPassward(), "name", "ann", "ck", "0", "pwd", "");
		js.rememberPassward("{name:'ann',ck:'1',pwd:'pw',UserCompanyName:'Acme'}");
		js.cancelRememberPassward();
		Settings.initial(app);
		// After a cancel even the name and the company come back empty, and ck reads "0".
		assertFields(js.getPassward(), "name", "", "ck", "0", "pwd", "", "UserCompanyName", "");
	}

	@Test
	public void reloadWebViewReloads() throws Exception {
		MainActivity a = start();
		js(a).reloadWebView();
		// idle runs any main-thread work the bridge call posted before the reload count is read.
		idle();
		assertEquals(1, shadowOf(a.m_oMainWebView).getReloadInvocations());
	}

	private void net(NetworkInfo n) {
		// Sets the network that ConnectivityManager reports, then broadcasts the change and idles
		// so the activity's receiver handles it.
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(n);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
	}

	/** After the screen was left and came back. */
	@Test
	public void networkLostAndBack() throws Exception {
		MainActivity a = start();
		// The receiver must still be registered once the lifecycle returns to resumed.
		ctl.pause().stop().restart().start().resume();
		WebView w = a.m_oMainWebView;
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		net(wifi);
		String page = "http://" + server.host() + "/p2";
		shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, page);
		int toasts = ShadowToast.shownToastCount();
		// The toast count is unchanged when the network state does not change.
		net(wifi);
		assertEquals(toasts, ShadowToast.shownToastCount());
		View one = a.findViewById(id("imageView1", "id")), two = a.findViewById(id("imageView2", "id"));
		net(null);
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, one.getVisibility());
		assertEquals(View.VISIBLE, two.getVisibility());
		// This link is followed while offline, yet after Wi-Fi returns the last loaded URL is /p2.
		shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "http://" + server.host() + "/p3");
		net(wifi);
		assertEquals(page, url(a));
		assertEquals("当前网络为：WiFi", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, one.getVisibility());
		assertEquals(View.GONE, two.getVisibility());
	}

	@Test
	public void optionsMenuHasSettings() throws Exception {
		MainActivity a = start();
		Menu m = new RoboMenu(a);
		// onCreatePanelMenu must return true for the options menu to be shown.
		assertTrue(a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, m));
		assertEquals("Settings", m.findItem(id("menu_settings", "id")).getTitle().toString());
	}

	/** check(), getSDKVersion(), message 1, showDialog(). */
	@Test
	public void leftoverToastsAndDialog() throws Exception {
		MainActivity a = start();
		int n = ShadowToast.shownToastCount();
		a.check();
		// check() shows its toast asynchronously, so the loop waits up to 200 times at 25 ms each
		// for a new toast.
		for (int i = 0; i < 200 && ShadowToast.shownToastCount() == n; i++) {
			Thread.sleep(25);
			idle();
		}
		assertEquals("检查结果为：false", ShadowToast.getTextOfLatestToast());
		a.getSDKVersion();
		assertEquals(new PayTask(a).getVersion(), ShadowToast.getTextOfLatestToast());
		Message m = Message.obtain();
		m.what = 1;
		// The string has the shape PayResult parses, giving status 9000 and result "ok", which the
		// test expects to produce the toast below.
		m.obj = "resultStatus={9000};memo={};result={ok}";
		a.sendMessage(m);
		idle();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		a.showDialog("hello");
		idle();
		assertEquals("hello", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** h5Pay(), showUnzipDialog(), registerMessageReceiver(). */
	@Test
	public void leftoverActivityAndReceivers() throws Exception {
		MainActivity a = start();
		a.h5Pay();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(H5PayDemoActivity.class.getName(), i.getComponent().getClassName());
		H5PayDemoActivity h = Robolectric.buildActivity(H5PayDemoActivity.class, i).setup().get();
		WebView hw = (WebView) ((ViewGroup) h.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(i.getStringExtra("url"), shadowOf(hw).getLastLoadedUrl());
		File mt = new File("/mnt/sdcard/mythroad"), x = new File(mt, "u/x.txt"), zip = new File(mt, "test.zip");
		mt.mkdirs();
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
			z.putNextEntry(new ZipEntry("u/x.txt"));
			z.write("zip".getBytes());
		}
		a.showUnzipDialog();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否解压？", shadowOf(d).getMessage());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The empty task returns only after the extraction that the dialog's button queued on bg
		// has run.
		bg.submit(() -> { }).get(20, TimeUnit.SECONDS);
		assertEquals("zip", new String(Files.readAllBytes(x.toPath())));
		x.delete();
		x.getParentFile().delete();
		zip.delete();
		Intent msg = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION).putExtra(MainActivity.KEY_MESSAGE, "hi");
		assertFalse(shadowOf(app).hasReceiverForIntent(msg));
		a.registerMessageReceiver();
		assertTrue(shadowOf(app).hasReceiverForIntent(msg));
		// Delivering a message here only checks that the registered receiver runs without
		// throwing.
		app.sendBroadcast(msg);
		idle();
	}
}
