/*
 * Runs MainActivity's file, scan, share and download paths under Robolectric against a local
 * CloudServer and, for shares, an in-memory FTP server. Custom shadows record every URL the
 * WebView loads, which is how the tests see the javascript: calls the activity makes into the
 * page. They also keep the last opened Camera so scan() can feed it a QR frame. Docs is a content
 * provider whose row gives a file path or none, and each test starts the activity with the intent
 * it needs, drives the bridge or activity results, then waits with until() for background work.
 */
package com.syretix.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;

import cloudserver.CloudServer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syretix.app.js.AndroidJS;
import com.syretix.config.Settings;
import com.syretix.util.MipcaActivityCapture;
import com.syretix.util.TestWebChromeClient;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PageFilesTest.Web.class, PageFilesTest.Cam.class})
public class PageFilesTest {
	@Implements(WebView.class)
	public static class Web extends ShadowWebView {
		/**
		 * The list is synchronized because loads may come from threads other than the test's. It
		 * is static, so setUp clears it before each test.
		 */
		static final List<String> urls = Collections.synchronizedList(new ArrayList<String>());

		@Implementation
		protected void loadUrl(String u) {
			urls.add(u);
			// Calling super keeps the shadow's own record, which getLastLoadedUrl reads.
			super.loadUrl(u);
		}
	}

	@Implements(Camera.class)
	public static class Cam extends ShadowCamera {
		static Camera last;

		@Implementation
		protected static Camera open() {
			// scan() reads this camera's preview size and feeds frames through its shadow.
			return last = ShadowCamera.open();
		}
	}

	public static class Docs extends ContentProvider {
		static String data;
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			// With data set, the single column is _data holding the path. With null, the only
			// column is _display_name, so there is no _data to read.
			MatrixCursor c = new MatrixCursor(new String[] {data == null ? "_display_name" : "_data"});
			c.addRow(new Object[] {data});
			return c;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	// Matches a lower-case hex UUID, used for the names of copied files.
	static final String UUID = "[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}";
	MainActivity a;
	AndroidJS js;
	CloudServer srv;
	FakeFtpServer ftp;
	File dir, up, ext;

	@Before
	public void setUp() throws Exception {
		Web.urls.clear();
		dir = Files.createTempDirectory("cs").toFile();
		// up is where the server stores uploads, while dir holds the files it serves for download.
		up = new File(dir, "up");
		srv = server(Settings.getInstance().UploadFileUrlSuffix);
		ext = Environment.getExternalStorageDirectory();
	}

	@After
	public void tearDown() {
		srv.stop();
		if (ftp != null) ftp.stop();
	}

	private CloudServer server(String uploadPath) throws Exception {
		Settings s = Settings.getInstance();
		// uploadPath is the path the server accepts uploads on; a path different from the one in
		// Settings makes uploads fail.
		CloudServer c = new CloudServer(s.syreTixKeyHead, s.ServiceUrlSuffix, uploadPath, dir, up);
		c.start();
		s.ServerHost = c.host();
		return c;
	}

	private void start(Intent i) {
		a = Robolectric.buildActivity(MainActivity.class, i).setup().get();
		js = (AndroidJS) shadowOf(a.m_oMainWebView).getJavascriptInterface("JavaScriptInterface");
	}

	private static void until(BooleanSupplier c) throws InterruptedException {
		// Polls up to 500 times at 20 ms each, about ten seconds, idling the main looper each
		// time. It does not fail on timeout, so the assertions after it report a miss.
		for (int i = 0; i < 500 && !c.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String last() {
		return Web.urls.get(Web.urls.size() - 1);
	}

	private static File write(File f, String s) throws Exception {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), s.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	/** Shows the scanner MainActivity started the text (back when null) and hands its result back. */
	private void scan(int req, String text) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(req, r.requestCode);
		assertEquals(MipcaActivityCapture.class.getName(), r.intent.getComponent().getClassName());
		MipcaActivityCapture c = Robolectric.buildActivity(MipcaActivityCapture.class, r.intent).setup().get();
		if (text == null) {
			c.onBackPressed();
		} else {
			SurfaceView v = c.findViewById(c.getResources().getIdentifier("preview_view", "id", c.getPackageName()));
			ShadowSurfaceView.FakeSurfaceHolder h = shadowOf(v).getFakeSurfaceHolder();
			// Calling surfaceCreated by hand lets the capture screen open the camera and start its
			// preview, which Cam.last then exposes.
			for (SurfaceHolder.Callback cb : h.getCallbacks()) cb.surfaceCreated(h);
			Camera.Size z = Cam.last.getParameters().getPreviewSize();
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, z.width, z.height);
			// Builds a YUV 4:2:0 frame: width times height luminance bytes, then half as many
			// chroma bytes set to 128 for no colour. For a 176 by 144 preview that is 25344 plus
			// 12672 bytes.
			byte[] d = new byte[z.width * z.height * 3 / 2];
			Arrays.fill(d, (byte) 128);
			for (int y = 0; y < z.height; y++)
				for (int x = 0; x < z.width; x++) d[y * z.width + x] = (byte) (m.get(x, y) ? 0 : 255);
			shadowOf(Cam.last).invokePreviewCallback(d);
		}
		// The capture screen must finish itself after a decode or a back press before its result
		// is handed back.
		assertTrue(c.isFinishing());
		// Delivers the capture screen's result to MainActivity as the original request would
		// receive it.
		shadowOf(a).receiveResult(r.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
	}

	private IntentForResult chooser() {
		shadowOf(Looper.getMainLooper()).idle();
		IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(0, r.requestCode);
		assertEquals(Intent.ACTION_CHOOSER, r.intent.getAction());
		// The chooser wraps a GET_CONTENT intent, and request code 0 is the one MainActivity
		// answers for file picks.
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) r.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		return r;
	}

	/** The page's file input: opens the chooser and answers it with code and uri. */
	private List<Uri> choose(int code, Uri u) {
		List<Uri> got = new ArrayList<Uri>();
		((TestWebChromeClient) shadowOf(a.m_oMainWebView).getWebChromeClient()).openFileChooser(got::add, "*/*", "");
		// A null u means a chooser that returned no data intent.
		shadowOf(a).receiveResult(chooser().intent, code, u == null ? null : new Intent().setData(u));
		return got;
	}

	/** Picks f through the file input as a content Uri whose provider gives f's path. */
	private List<Uri> pickContent(File f) {
		Docs.data = f.getPath();
		Robolectric.setupContentProvider(Docs.class, "docs");
		return choose(Activity.RESULT_OK, Uri.parse("content://docs/1"));
	}

	private static JSONObject names() throws Exception {
		String u = last();
		assertTrue(u, u.startsWith("javascript:updateFileName('"));
		// The prefix "javascript:updateFileName('" is 27 characters and the closing "')" is 2,
		// leaving the JSON array argument.
		return new JSONArray(u.substring(27, u.length() - 2)).getJSONObject(0);
	}

	private void upload() throws Exception {
		js.uploadFile("{\"dayfs\":\"2\",\"app_userName\":\"li\"}");
		// Waits for the page call that reports the upload's outcome.
		until(() -> last().startsWith("javascript:uploadState"));
	}

	private File shared() throws Exception {
		File f = write(new File(ext, "s.pdf"), "SHARE");
		// Starting with ACTION_SEND and the file as EXTRA_STREAM runs the share path at launch.
		start(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f)));
		FakeFtpServer s = new FakeFtpServer();
		// Port 0 lets the FTP server take a free port, which ftpShare reads back.
		s.setServerControlPort(0);
		UnixFakeFileSystem fs = new UnixFakeFileSystem();
		fs.add(new DirectoryEntry("/"));
		s.setFileSystem(fs);
		// The user is u with password pw and home /; /up does not exist until an upload creates
		// it.
		s.addUserAccount(new UserAccount("u", "pw", "/"));
		s.start();
		until(s::isStarted);
		ftp = s;
		return f;
	}

	private void ftpShare(String pwd, String type, int max) {
		// fileType is a comma-separated list and maxUploadSize is a number, both sent as strings.
		js.getFileWebService("{\"ip\":\"127.0.0.1\",\"port\":\"" + ftp.getServerControlPort() + "\",\"fpath\":\"/up\",\"user\":\"u\",\"pwd\":\""
				+ pwd + "\",\"maxUploadSize\":\"" + max + "\",\"fileType\":\"" + type + "\"}");
	}

	@Test
	public void scanLoadsLoginCode() throws Exception {
		start(null);
		js.Scan("copy");
		String code = "http://" + srv.host() + "/login.php?ck=7";
		scan(1, code);
		// The scanned login code keeps its query and gains cloudprint=1 and an optype set to the
		// Scan argument.
		assertEquals(code + "&cloudprint=1&optype=copy", last());
	}

	/** Empty param prints, also for a code with no path; other text goes to funFromjs2, back and a code without '?' load nothing. */
	@Test
	public void scanOtherAnswers() throws Exception {
		start(null);
		js.Scan("");
		scan(1, "http://h/qrCodeActiveAndLogin?u=1");
		// An empty Scan argument becomes optype=print.
		assertEquals("http://h/qrCodeActiveAndLogin?u=1&cloudprint=1&optype=print", last());
		js.Scan("");
		scan(1, "code?ck=9");
		assertEquals("code?ck=9&cloudprint=1&optype=print", last());
		js.Scan("copy");
		scan(1, "hello");
		assertEquals("javascript:funFromjs2(\"hello\")", last());
		js.Scan("copy");
		scan(1, "say \"hi\" 5%");
		// Quotes are backslash-escaped for the JavaScript string and % becomes %25, so the
		// javascript: URL does not decode it as an escape.
		assertEquals("javascript:funFromjs2(\"say \\\"hi\\\" 5%25\")", last());
		int n = Web.urls.size();
		js.Scan("copy");
		scan(1, null);
		js.APPScanRegister();
		scan(803, "http://h/reg");
		assertEquals(n, Web.urls.size());
	}

	@Test
	public void scanRegister() throws Exception {
		start(null);
		js.APPScanRegister();
		scan(803, "http://h/reg?ent=5&u=2");
		// Only the query after '?' is passed to WebScanRegister.
		assertEquals("javascript:WebScanRegister(\"ent=5&u=2\")", last());
	}

	/** With a space in the file's name. */
	@Test
	public void pickFileAndUpload() throws Exception {
		start(null);
		File f = write(new File(ext, "my report.pdf"), "PDF1");
		assertEquals(Arrays.asList(Uri.fromFile(f)), choose(Activity.RESULT_OK, Uri.fromFile(f)));
		// getFileType is called just before updateFileName, so it is the second-to-last load.
		assertEquals("javascript:getFileType(\"" + f.getPath() + "\")", Web.urls.get(Web.urls.size() - 2));
		assertEquals("my report.pdf", names().getString("oldname"));
		// An ASCII name with a space is used as is, so the old and new names match.
		assertEquals("my report.pdf", names().getString("newname"));
		upload();
		assertEquals("javascript:uploadState('0')", last());
		// The uploaded form fields are the ones given to uploadFile.
		assertEquals("2", srv.lastUploadFields().get("dayfs"));
		assertEquals("li", srv.lastUploadFields().get("app_userName"));
		assertEquals("PDF1", read(new File(up, "my report.pdf")));
	}

	/** A content Uri is read through its provider's _data; a Chinese name is copied under a UUID name. */
	@Test
	public void pickChineseContent() throws Exception {
		start(null);
		File f = write(new File(ext, "文档.pdf"), "X");
		List<Uri> got = pickContent(f);
		assertEquals("javascript:getFileType(\"" + f.getPath() + "\")", Web.urls.get(Web.urls.size() - 2));
		assertEquals("文档.pdf", names().getString("newname"));
		String copy = names().getString("oldname");
		// The copy's name is a UUID plus the original extension, while newname keeps the original
		// name.
		assertTrue(copy, copy.matches(UUID + "\\.pdf"));
		// The page receives the copy in cloudprintcache, not the original file.
		assertEquals(Arrays.asList(Uri.fromFile(new File(ext, "cloudprintcache/" + copy))), got);
		assertEquals("X", read(new File(ext, "cloudprintcache/" + copy)));
	}

	/** A cancelled chooser or one with no file hands the page null; a refused upload reports '1'. */
	@Test
	public void pickCancelledAndUploadRefused() throws Exception {
		start(null);
		// Both a cancel and an OK without data hand the callback exactly one null.
		assertEquals(Collections.singletonList(null), choose(Activity.RESULT_CANCELED, null));
		assertEquals(Collections.singletonList(null), choose(Activity.RESULT_OK, null));
		choose(Activity.RESULT_OK, Uri.fromFile(write(new File(ext, "a.pdf"), "PDF1")));
		srv.stop();
		// The replacement server's upload path differs from the one Settings uses, so the upload
		// is refused.
		srv = server("/elsewhere");
		upload();
		assertEquals("javascript:uploadState('1')", last());
	}

	/** The pick is handled as the file input's, then uploaded. */
	@Test
	public void chooseFilePickUploads() throws Exception {
		start(null);
		File f = write(new File(ext, "c.pdf"), "PDF2");
		js.chooseFile();
		shadowOf(a).receiveResult(chooser().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		assertEquals("javascript:getFileType(\"" + f.getPath() + "\")", Web.urls.get(Web.urls.size() - 2));
		assertEquals("c.pdf", names().getString("newname"));
		upload();
		assertEquals("javascript:uploadState('0')", last());
		assertEquals("PDF2", read(new File(up, "c.pdf")));
	}

	@Test
	public void sharedFileGoesToFtp() throws Exception {
		File f = shared();
		assertEquals("javascript:getFileType(\"" + f.getPath() + "\")", Web.urls.get(Web.urls.size() - 2));
		// After a share, the last load is the upload page for the shared file's name.
		assertEquals("http://" + srv.host() + Settings.getInstance().UploadFileUrlSuffix + "&fileName=s.pdf", last());
		ftpShare("pw", "doc,pdf", 5);
		until(() -> last().startsWith("javascript:passFTPFile('"));
		// The prefix "javascript:passFTPFile('" is 24 characters, and the argument splits on '#'
		// into the stored UUID name, the original name, 5 and the path.
		String[] p = last().substring(24, last().length() - 2).split("#");
		assertTrue(p[0], p[0].matches(UUID + "\\.pdf"));
		// The file holds "SHARE", which is 5 bytes, so it passes a maxUploadSize of 5;
		// sharedFileRefused shows 4 refused.
		assertEquals(Arrays.asList("s.pdf", "5", f.getPath()), Arrays.asList(p).subList(1, 4));
		assertEquals(5, ((FileEntry) ftp.getFileSystem().getEntry("/up/" + p[0])).getSize());
	}

	/** Wrong type, too big, a refused FTP login, a refused store and no server end in toasts, nothing passed. */
	@Test
	public void sharedFileRefused() throws Exception {
		shared();
		// The type and size checks answer at once, so their toasts are checked without waiting.
		ftpShare("pw", "doc", 100);
		assertEquals("不支持此格式的文件", ShadowToast.getTextOfLatestToast());
		ftpShare("pw", "pdf", 4);
		assertEquals("文件太大...", ShadowToast.getTextOfLatestToast());
		ftpShare("bad", "pdf", 100);
		until(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
		// A refused login leaves the FTP file system untouched.
		assertFalse(ftp.getFileSystem().exists("/up"));
		int n = ShadowToast.shownToastCount();
		DirectoryEntry ro = new DirectoryEntry("/up");
		ro.setPermissionsFromString("r-xr-xr-x");
		ftp.getFileSystem().add(ro);
		ftpShare("pw", "pdf", 100);
		// Each of these last two failures adds two toasts, so the waits count to n + 2 and then to
		// n + 4.
		until(() -> ShadowToast.shownToastCount() == n + 2);
		assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
		assertTrue(ftp.getFileSystem().listFiles("/up").isEmpty());
		ftp.stop();
		ftpShare("pw", "pdf", 100);
		until(() -> ShadowToast.shownToastCount() == n + 4);
		assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
		assertFalse(Web.urls.toString().contains("passFTPFile"));
	}

	/** Shared content Uris whose provider gives no _data column, alone or several, load no page. */
	@Test
	public void sharedContentWithoutPath() {
		Docs.data = null;
		Robolectric.setupContentProvider(Docs.class, "docs");
		Uri u = Uri.parse("content://docs/1");
		start(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, u));
		// The second start shares two copies of the same Uri at once.
		start(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/png")
				.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(Arrays.asList(u, u))));
		assertFalse(Web.urls.toString().contains("getFileType"));
	}

	@Test
	public void snapshotDownload() throws Exception {
		start(null);
		write(new File(dir, "snap.pdf"), "SNAP");
		// scanUrl is a list, and this one names the file served from dir.
		js.snapshotDownLoad("{\"scanUrl\":[\"http://" + srv.host() + "/snap.pdf\"]}");
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Downloads go to the public Downloads folder, under a subfolder named after the package.
		File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), a.getPackageName() + "/snap.pdf");
		assertEquals("SNAP", read(f));
		ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("下载完成", d.getTitle().toString());
		assertEquals("文件保存在 " + f.getPath(), d.getMessage().toString());
	}

	/** A missing file (404) shows no dialog. */
	@Test
	public void snapshotMissing() throws Exception {
		start(null);
		js.snapshotDownLoad("{\"scanUrl\":[\"http://" + srv.host() + "/none.pdf\"]}");
		until(() -> srv.requests().contains("GET /none.pdf"));
		// The pause gives the download thread time to finish its failure path before the check
		// that no dialog appeared.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(srv.requests().contains("GET /none.pdf"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** "" until saved, then read back from appdata.dat in the files folder. */
	@Test
	public void equipUniqueCode() throws Exception {
		start(null);
		assertEquals("", js.getEquipUniqueCode());
		js.saveEquipUniqueCode("EQ-1");
		assertEquals("EQ-1", js.getEquipUniqueCode());
		// The code is also expected in the file's raw text.
		assertTrue(read(new File(a.getFilesDir(), "appdata.dat")).contains("EQ-1"));
	}

	@Test
	public void localFileList() throws Exception {
		start(null);
		// b.PDF tests case-insensitive matching and d/e tests depth; c.txt and f.pdf.doc must not
		// match, so only a name ending in the type counts.
		File p1 = write(new File(ext, "a.pdf"), "1"), p2 = write(new File(ext, "d/e/b.PDF"), "2");
		write(new File(ext, "c.txt"), "3");
		write(new File(ext, "d/f.pdf.doc"), "4");
		JSONArray r = new JSONArray(js.getLocalFileList("{\"filetype\":\"pdf\"}"));
		Set<String> got = new HashSet<String>();
		for (int i = 0; i < r.length(); i++) got.add(r.getString(i));
		// The comparison uses sets, since the order of the list is not checked.
		assertEquals(new HashSet<String>(Arrays.asList(p1.getAbsolutePath(), p2.getAbsolutePath())), got);
	}

	@Test
	public void submitLocalFiles() {
		start(null);
		int n = Web.urls.size();
		js.SubmitLocalFile("[\"/sd/a.pdf\",\"/sd/b.doc\"]");
		String u = Settings.getInstance().HttpPrefix + srv.host() + Settings.getInstance().UploadFileUrlSuffix + "&fileName=";
		// Each path yields a getFileType call with its slashes escaped as \/, followed by the
		// upload page for its base name.
		assertEquals(Arrays.asList("javascript:getFileType(\"\\/sd\\/a.pdf\")", u + "a.pdf",
				"javascript:getFileType(\"\\/sd\\/b.doc\")", u + "b.doc"), Web.urls.subList(n, Web.urls.size()));
	}

	/** After a content-URI and a file-URI pick with Chinese names. */
	@Test
	public void uploadFinishedRemovesCache() throws Exception {
		start(null);
		File f = write(new File(ext, "文档.pdf"), "X"), c = new File(ext, "cloudprintcache");
		pickContent(f);
		File one = new File(c, names().getString("oldname"));
		// Picking the same Chinese-named file by file Uri also makes a second cache copy.
		choose(Activity.RESULT_OK, Uri.fromFile(f));
		File two = new File(c, names().getString("oldname"));
		assertTrue(one.exists() && two.exists());
		js.onFileUploadFinished();
		// onFileUploadFinished removes the whole cache folder but leaves the picked original.
		assertFalse(c.exists());
		assertTrue(f.exists());
	}

	@Test
	public void scanFileScreen() {
		start(null);
		Bundle b = new Bundle();
		String url = "http://" + srv.host() + "/s.pdf";
		b.putString("scanUrl", url);
		b.putString("filename", "s.pdf");
		b.putString("fileSize", "5");
		b.putString("scanDate", "2024-01-01");
		Message m = Message.obtain();
		// Message 1000 carries the scan details in its data bundle and opens the scan file screen.
		m.what = 1000;
		m.setData(b);
		a.sendMessage(m);
		shadowOf(Looper.getMainLooper()).idle();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(ScanFileActivity.class.getName(), i.getComponent().getClassName());
		TabHost t = Robolectric.buildActivity(ScanFileActivity.class, i).setup().get().getTabHost();
		// The screen opens on tab index 1 and has no tab3.
		assertEquals(1, t.getCurrentTab());
		ShadowTabHost h = shadowOf(t);
		assertNull(h.getSpecByTag("tab3"));
		Robolectric.buildActivity(DownloadFileActivity.class, shadowOf(h.getSpecByTag("tab1")).getContentAsIntent()).setup();
		ViewGroup v = Robolectric.buildActivity(DownloadedFileActivity.class, shadowOf(h.getSpecByTag("tab2")).getContentAsIntent())
				.setup().get().findViewById(android.R.id.content);
		// The list is the last child of the downloaded-files content view and holds the one
		// scanned URL.
		ListView l = (ListView) v.getChildAt(v.getChildCount() - 1);
		assertEquals(1, l.getAdapter().getCount());
		assertEquals(url, l.getAdapter().getItem(0));
	}
}
