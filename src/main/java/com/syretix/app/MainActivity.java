/*
 * Hosts one WebView that loads the server's login page and acts as the native side of that web
 * app. JavaScript reaches Java through the AndroidJS bridge, and Java answers by loading
 * javascript: URLs. Requests arrive as Messages through sendMessage and mHandler, so handleMessage
 * runs them on the main thread and opens the scanner, file chooser or scan-file screen. Their
 * results return to onActivityResult keyed by request code; mUploadMessage is the shared state
 * that ties the WebView's file chooser to the picked file. A connectivity receiver is registered
 * in onCreate or onResume and unregistered in onStop, and startup ends with the login URL load and
 * an update check off the main thread.
 */
package com.syretix.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.PayTask;
import com.syretix.app.js.AndroidJS;
import com.syretix.common.CCommonFun;
import com.syretix.common.XMessages;
import com.syretix.config.Settings;
import com.syretix.log.CLog;
import com.syretix.util.Apputil;
import com.syretix.util.GetPath;
import com.syretix.util.H5PayDemoActivity;
import com.syretix.util.INetWorkState;
import com.syretix.util.MD5;
import com.syretix.util.MipcaActivityCapture;
import com.syretix.util.NetWorkBroadcast;
import com.syretix.util.PayResult;
import com.syretix.util.Peizhiwenjian_readProperties;
import com.syretix.util.TestWebChromeClient;
import com.syretix.util.UpdateManager;
import com.syretix.util.WebServiceHelper;
import com.syretix.util.WiFiOr2GOrOther;
import com.syretix.util.ZipExtractorTask;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.unionpay.UPPayAssistEx;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;


/**
 * Implements LocationListener so the GPS updates requested in onCreate come back here, and
 * INetWorkState so NetWorkBroadcast can call OnNetChanged and OnNetChangedBack on this activity.
 */
public class MainActivity extends Activity implements LocationListener, INetWorkState {



	private static final int DEF_INT_CHECK_UPDATE = 123;
	private static final int DEF_INT_InstallApk = 456;
	private static final int DEF_INT_InstallApkFAIL = 789;
	/**
	 * Created while the activity is constructed on the main thread, so this Handler is bound to
	 * the main Looper; messages from worker threads (check(), the zip task, sendMessage callers)
	 * are therefore handled on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			 MainActivity.this.handleMessage(msg);

		}
	};

	/**
	 * Java rejects duplicate case labels, so this switch compiles only while every XMessages code
	 * used here differs from SDK_PAY_FLAG (1) and SDK_CHECK_FLAG (2); a new message code must
	 * avoid those values as well.
	 */
	protected void handleMessage(Message msg) {

		switch (msg.what) {

		case SDK_PAY_FLAG: {
			// msg.obj must be the raw result String handed to PayResult, which splits it into a
			// status and a result text.
			PayResult payResult = new PayResult((String) msg.obj);

			String resultInfo = payResult.getResult();

			String resultStatus = payResult.getResultStatus();

			// The status is compared as text: "9000" and "8000" each get their own toast, and any
			// other value, null included, falls through to the last branch.
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_SHORT)
						.show();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(MainActivity.this, "支付结果确认中",
						Toast.LENGTH_SHORT).show();

			} else {
				Toast.makeText(MainActivity.this, "支付失败", Toast.LENGTH_SHORT)
						.show();

			}
			break;
		}
		case SDK_CHECK_FLAG: {
			// msg.obj here is the Boolean that check() posts, so the toast shows true or false.
			Toast.makeText(MainActivity.this, "检查结果为：" + msg.obj,
					Toast.LENGTH_SHORT).show();
			break;
		}

		case XMessages.WT_SCREEN_SCANFILE: {
			Intent intent = new Intent(MainActivity.this, ScanFileActivity.class);
			// All extras of the message Bundle are handed unchanged to ScanFileActivity.
			intent.putExtras(msg.getData());
			
			startActivity(intent);

		}
			break;
		case XMessages.WT_EVENT_CHOOSE_FILE: {
			// No WebView callback is waiting in this path, so onActivityResult finds
			// mUploadMessage null and substitutes a no-op callback before handling the picked
			// file.
			Intent intent = createGetContentIntent();
			startActivityForResult(
					Intent.createChooser(intent, "请选择："),
					REQUEST_UPLOAD_FILE_CODE);

		}
			break;
		case XMessages.WT_EVENT_RELOAD_WEBVIEW:
			// Assumes initWebView has already run; m_oMainWebView is null before that.
			m_oMainWebView.reload();
			break;
		case XMessages.WT_EVENT_UPLOAD_SHARED_FILE_UPLOADING:
			Toast.makeText(MainActivity.this, "文件处理中...",
					Toast.LENGTH_SHORT).show();
			break;
		case XMessages.WT_EVENT_UPLOAD_SHARED_FILE_SUCCESS: {
			Bundle bundle = msg.getData();

			String guidName = bundle.getString("guidName");
			String fileName = bundle.getString("fileName");
			String fileSize = bundle.getString("fileSize");
			String filepath = bundle.getString("filepath");
			// The four values are joined with '#' into one script argument, so the page must split
			// on '#'; the values are expected to contain neither '#' nor a single quote, which
			// would end the quoted string.
			String resultFTP = guidName + "#" + fileName + "#" + fileSize + "#"
					+ filepath;

			m_oMainWebView.loadUrl("javascript:passFTPFile('" + resultFTP
					+ "')");
		}
			break;
		case XMessages.WT_EVENT_UPLOAD_SHARED_FILE_FAILED:
			Toast.makeText(MainActivity.this, "提交失败", Toast.LENGTH_SHORT)
					.show();
			break;
		case XMessages.WT_EVENT_SCAN_REGISTER: {

			try {

				Intent intent = new Intent();
				intent.setClass(MainActivity.this, MipcaActivityCapture.class);
				// The scanner's result comes back under the request code WT_EVENT_SCAN_REGISTER
				// itself, which is why onActivityResult has a case with that same constant.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivityForResult(intent, XMessages.WT_EVENT_SCAN_REGISTER);

			} catch (Exception e) {
				CLog.LogEx("!!handleMessage,WT_EVENT_SCAN_REGISTER,e =" + e.toString());
			}
		}

			break;
		case XMessages.WT_EVENT_ALIPAY: {
			// Only tells the page through paySucc; no payment SDK is called on this path.
			paySucc();

		}
			break;
		case XMessages.WT_EVENT_USE_UNIONPAY:
			{
				// msg.obj carries the transaction number as a String; null or empty shows the
				// retry toast instead of starting the plugin.
				String tn = (String) msg.obj;
				CLog.LogEx("handleMessage,WT_EVENT_USE_UNIONPAY,tn=" + tn);
				
				if (tn != null && tn.length() > 0) {
					// "00" is passed through as the mode argument of UPPayAssistEx.startPay.
					doStartUnionPayPlugin(MainActivity.this, tn, "00");
				} else {
					Toast.makeText(MainActivity.this, "网络连接失败,请重试!",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case XMessages.WT_EVENT_REQUEST_SCAN:
		{
			
			try {
				CLog.LogEx("handleMessage,WT_EVENT_REQUEST_SCAN,begin");
				Intent intent = new Intent();
				Bundle bundle = msg.getData();

				
				// Every extra in the message Bundle goes to the scanner; the reply is read under
				// SCANNING_REQUEST_CODE in onActivityResult.
				intent.putExtras(bundle);

				
				intent.setClass(MainActivity.this,
						MipcaActivityCapture.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				startActivityForResult(intent, SCANNING_REQUEST_CODE);
			} catch (Exception e) {
				
				CLog.LogEx("!!handleMessage,WT_EVENT_REQUEST_SCAN, e =" + e.toString());
			}
		}
		break;
		
		default:
			break;
		}

	}

	/**
	 * Request codes share no namespace with Handler message codes, so SCANNING_REQUEST_CODE and
	 * SDK_PAY_FLAG can both be 1 without clashing.
	 */
	private static final int SCANNING_REQUEST_CODE = 1;
	private static final int SCANNING_REQUEST_CODE_EX = 2;

	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	private Button mButton;
	private ImageView mImageView;
	private TextView mTextView;

	/**
	 * Both openFileChooser and WT_EVENT_CHOOSE_FILE start the chooser with this code;
	 * onActivityResult tells them apart only by whether mUploadMessage is already set.
	 */
	private static final int REQUEST_UPLOAD_FILE_CODE = 0;
	private final int TIMEOUT = 10 * 1000;
	private final int TIMEOUT_ERROR = 9527;
	/**
	 * Set by onActivityResult whenever a file is picked and read by uploadChineseFile; while it is
	 * still empty, new File("") does not exist and the upload takes its log-only branch.
	 */
	private String  m_sFilePathOfUpload = "";
	public static Peizhiwenjian_readProperties readPeiZhiContext;
	
	/**
	 * Created by makeRootDir once checkExternalStorage has found the storage mounted.
	 */
	public static final String ROOT_DIR = "/mnt/sdcard/YunXiangYinSnapshotDownload";




	private UpdateManager mUpdateManager = null;






	/**
	 * Called from CheckUpdateAsyncTask.doInBackground, so the upgrade query and the
	 * UpdateManager.checkUpdate call run off the main thread; mUpdateManager is replaced on each
	 * check.
	 */
	protected void checkUpdate() {

		String ret = WebServiceHelper.getUpgradeinfo();
		mUpdateManager = new UpdateManager(MainActivity.this);
		mUpdateManager.checkUpdate(ret);

	}

	/**
	 * The catch covers only starting the thread; an exception thrown inside WXandZFBcancelPay.run
	 * ends that worker thread and never reaches this toast.
	 */
	public void cancelPay() {
		try {
			new Thread(WXandZFBcancelPay).start();
		} catch (Exception e) {
			Toast.makeText(MainActivity.this,
					"  微信 支付取消调用方法 错误:" + e.getMessage(), Toast.LENGTH_LONG).show();

		}
	}

	public void payFail() {
		CLog.LogEx("！！微信  调用 失败");
	}

	public void paySucc() {
		// Routed through loadUrl, so the call is logged and skipped if the WebView does not exist
		// yet.
		loadUrl("javascript:APPPayOkNotice()");

	}

	/**
	 * Read by WXandZFBcancelPay when its thread runs, so they must be set before cancelPay is
	 * called; a null value is stored in the JSON as null.
	 */
	String webOrderNo;
	String webUserId;
	
	Runnable WXandZFBcancelPay = new Runnable() {
		@Override
		public void run() {
			// "hh" is the 12-hour field, so 14:05:09 on 3 March 2024 formats as 20240303020509,
			// the same text as 02:05:09 that morning.
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
			String dateTime = sDateFormat.format(new Date());
			String keySalt = "YOUR_KEY_SALT";
			String saltedDate = keySalt + dateTime;
			
			// The key sent is the 32-character MD5 hex of the salt followed by the timestamp, and
			// the same timestamp travels as "date" so the receiver can recompute the key.
			String MD5String = getMD5(saltedDate);
			
			
			JSONObject passJsonObject = new JSONObject();
			passJsonObject.put("syreTixKeys", MD5String);
			passJsonObject.put("date", dateTime);
			passJsonObject.put("webOrderNo", webOrderNo);
			passJsonObject.put("webUserId", webUserId);
			
			String  passJsonString = passJsonObject.toString();
			
			CLog.LogEx(" 微信支付取消方法     调用");
			
		}
	};
	
	@Override
	protected void onStop() {
		// Unregistering a receiver that is not registered throws IllegalArgumentException; nulling
		// the field marks it as gone so onResume registers it again and a second onStop skips
		// this.
		if (mNetWorkReceiver != null) {
			unregisterReceiver(mNetWorkReceiver);
			mNetWorkReceiver = null;
		}
		super.onStop();
	}

	private String sharedFilePath;

	@Override
	protected void onResume() {
		super.onResume();
		// onCreate already registered the receiver, so this check stops the first onResume from
		// registering a second one.
		if (mNetWorkReceiver == null)
			registerNetworkReceiver();
		// The value (default 23 when the setting is absent) is only logged.
		int version = android.provider.Settings.System.getInt(this.getContentResolver(), "sys.settings_system_version", 23);
		CLog.LogEx("MainActivity::onResume,1，version=" + version);
		
		// Refreshed on every resume; null means no shared file, and Pass clears it after using it
		// once.
		sharedFilePath = Apputil.getListPicPath(this);

		if (sharedFilePath != null) {

			// The path goes inside double quotes in the script, so it is expected to contain no
			// double quote or backslash.
			loadUrl("javascript:getFileType(\"" + sharedFilePath + "\")");
			
			File imageFile = new File(sharedFilePath);
			String fileName = imageFile.getName();

			try {
				// URLEncoder uses form encoding, so a name such as "a b.pdf" is sent as
				// fileName=a+b.pdf.
				String url = "http://" + Settings.getInstance().ServerHost + Settings.getInstance().UploadFileUrlSuffix + "&fileName=" + URLEncoder.encode(fileName, "UTF-8");
				
				
				loadUrl( url);
				
			} catch (Exception e) {
				Toast.makeText(this, "分享到进入:" + e.getMessage(), Toast.LENGTH_LONG).show();
			}

		}

		// The client is replaced on every resume; the overrides here only add console output and
		// call up, so link routing still follows HelloWebViewClient.shouldOverrideUrlLoading.
		m_oMainWebView.setWebViewClient(new HelloWebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onLoadResource(WebView view, String url) {

				super.onLoadResource(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				System.out.println("======> onPageStarted 开始加载");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				System.out.println("======> onPageFinished 加载完成");
			}
		});

		// Views are found by resource name in the package reported by ISecApplication;
		// getIdentifier returns 0 for an unknown name, and findViewById then returns null.
		mTextView = (TextView) findViewById(getResources().getIdentifier(
				"result", "id",((ISecApplication) getApplicationContext()).getAppPackageName()));
		mImageView = (ImageView) findViewById(getResources().getIdentifier(
				"qrcode_bitmap", "id", ((ISecApplication) getApplicationContext()).getAppPackageName()));

		// Paired with JPushInterface.onPause in onPause so the push library tracks when this
		// activity is in the foreground.
		JPushInterface.onResume(this);
		
	}



	public void showDialog(final String message) {
		// Posted through runOnUiThread, so callers on any thread can use it; both buttons only
		// dismiss the dialog.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setTitle("提示");
				builder.setMessage(message);
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	private int screenHeight = 0;
	private int keyHeight = 0;

	/**
	 * Reads the soft keyboard from layout changes: a drop in bottom larger than keyHeight counts
	 * as opening and a rise larger than keyHeight as closing. With a 1920-pixel screen keyHeight
	 * is 640, so bottom going from 1800 to 1000 (800 > 640) counts as opening; a zero bottom
	 * (first layout) is ignored.
	 */
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

		int height = m_oMainWebView.getHeight();

		CLog.LogEx("wv的内容高度：" + m_oMainWebView.getContentHeight());


		CLog.LogEx("wv的界面高度：" + height);
		if ((oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight))) {
			Toast.makeText(this, "监听到软键盘弹起...", Toast.LENGTH_SHORT).show();

		} else if ((oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight))) {


			Toast.makeText(this, "监听到软件盘关闭...", Toast.LENGTH_SHORT).show();
			// After the keyboard closes, the wide viewport and overview mode set in initWebView
			// are applied again.
			m_oMainWebView.getSettings().setUseWideViewPort(true);
			m_oMainWebView.getSettings().setLoadWithOverviewMode(true);
			CLog.LogEx("关闭后的界面高度：" + m_oMainWebView.getHeight());

			CLog.LogEx("wv的内容高度：" + m_oMainWebView.getContentHeight());

		}

	}


	public static final int FILECHOOSER_RESULTCODE = 1;
	
	String m_sSnapshotDownLoadURL = "";
	
	private Intent createGetContentIntent() {

		Intent imageIntent = new Intent(Intent.ACTION_GET_CONTENT);
		imageIntent.setType("*/*");
		return imageIntent;
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the GPS updates requested in onCreate so the LocationManager no longer calls back
		// into this finished activity.
		if (locationManager != null)
			locationManager.removeUpdates(this);
		if (m_oMainWebView != null) {
			try {
				// Exceptions from destroy are caught so the rest of teardown is not cut short.
				m_oMainWebView.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Assigned in initWebView after setContentView; loadUrl checks it for null, but direct uses
	 * such as reload in handleMessage assume it is set.
	 */
	public WebView m_oMainWebView;

	/**
	 * Static and typed as Object; holds the most recently created instance from onCreate.
	 */
	public static Object m_oMainActivity= null;


	protected LocationManager locationManager;
	protected LocationListener locationListener;

	NetWorkBroadcast mNetWorkReceiver = null;
	protected void registerNetworkReceiver() {

		mNetWorkReceiver = new NetWorkBroadcast();
		// Register hands this activity to the receiver as its INetWorkState, which is how
		// OnNetChanged and OnNetChangedBack get called.
		mNetWorkReceiver.Register(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mNetWorkReceiver, filter);

	}



	

	/**
	 * Returns true and creates ROOT_DIR when storage is mounted; otherwise it shows a dialog whose
	 * button finishes the activity and returns false at once, without waiting for the user.
	 */
	private boolean checkExternalStorage() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			makeRootDir();
			return true;
		} else {
			new AlertDialog.Builder(MainActivity.this)
					.setTitle("提示:")
					.setMessage(
							"非常抱歉！\n您不能正常使用本软件，可能是以下原因所导致。\n⑴未检测到你手机里的存储卡设备。\n⑵软件经过其他人所修改导致安装文件时出错。\n\n按确定退出本软件！ ")
					.setIcon(
							getResources().getIdentifier("app",
									"drawable", ((ISecApplication) getApplicationContext()).getAppPackageName()))
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									finish();
								}
							}).show();

			return false;
		}
	}

	private void makeRootDir() {
		File destDir = new File(ROOT_DIR);
		if (!destDir.exists()) {
			// The result of mkdirs is ignored; an existing directory is left as it is.
			destDir.mkdirs();
		}
	}

	/**
	 * "Yes" starts doDownLoadWork; "No" only closes the dialog.
	 */
	private void showDownLoadDialog() {
		new AlertDialog.Builder(MainActivity.this).setTitle("确认").setMessage("是否下载？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						doDownLoadWork();

					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						

					}
				}).show();

	}

	
	
	
	private void doDownLoadWork() {
		// Downloads m_sSnapshotDownLoadURL into the fixed /mnt/sdcard/mythroad/ directory; setMode
		// is given 2 before execute.
		DownLoaderTask task = new DownLoaderTask(m_sSnapshotDownLoadURL, "/mnt/sdcard/mythroad/", this);
		task.setMode(2);
		task.execute();
	}



	public void showDownloadSuccess(String path) {
		
		CLog.LogEx("下载成功！并回调方法传输文件名给web端");

		// The dialog is built first and then titled, so the title and message come from these
		// setters, not from the builder.
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		AlertDialog dialog = builder.create();
		dialog.setTitle("下载完成");
		dialog.setMessage("文件保存在 " + path);

		dialog.show();
		

		
	}

	public void showUnzipDialog() {

		// "Yes" runs doZipExtractorWork; "No" only closes the dialog.
		new AlertDialog.Builder(MainActivity.this).setTitle("确认").setMessage("是否解压？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						doZipExtractorWork();

					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						

					}
				}).show();

	}

	public void doZipExtractorWork() {
		// Extracts one fixed archive into its own directory; setHandler passes mHandler, so any
		// messages the task sends are dispatched by handleMessage on the main thread.
		ZipExtractorTask task = new ZipExtractorTask("/mnt/sdcard/mythroad/test.zip", "/mnt/sdcard/mythroad/", this, true);
		task.setHandler(mHandler);
		task.execute();
	}

	/**
	 * Hashes the UTF-8 bytes and returns 32 lowercase hex characters; if MD5 or UTF-8 is
	 * unavailable, it returns the exception name instead of a hash.
	 */
	public String getMD5(String info) {
		CLog.LogEx("getMD5");
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(info.getBytes("UTF-8"));
			byte[] encryption = md5.digest();

			// hex string, two digits per byte
			StringBuffer strBuf = new StringBuffer();
			for (int i = 0; i < encryption.length; i++) {
				// 0xff & byte turns a signed byte into 0..255: byte 10 gives "a", padded to "0a",
				// and byte -1 gives 255, which is "ff".
				if (Integer.toHexString(0xff & encryption[i]).length() == 1) {
					strBuf.append("0").append(Integer.toHexString(0xff & encryption[i]));
				} else {
					strBuf.append(Integer.toHexString(0xff & encryption[i]));
				}
			}

			return strBuf.toString();
		} catch (NoSuchAlgorithmException e) {
			CLog.LogEx("getMD5：NoSuchAlgorithmException");
			return "NoSuchAlgorithmException";
		} catch (UnsupportedEncodingException e) {
			CLog.LogEx("getMD5：UnsupportedEncodingException");
			return "UnsupportedEncodingException";
		}
	}

	/**
	 * Scales an image so its larger side is about 90 dp and writes the result as upload.jpg beside
	 * the source, replacing any earlier file.
	 */
	private File handleFile(File file) {
		DisplayMetrics dMetrics = getResources().getDisplayMetrics();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the dimensions, so no pixels are loaded before the sample
		// size is chosen.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		int imageWidth = options.outWidth;
		int imageHeight = options.outHeight;
		System.out.println("  imageWidth = " + imageWidth + " imageHeight = " + imageHeight);
		// For a 3000x2000 image at density 2: 3000/180 = 16 and 2000/180 = 11, and the larger
		// value, 16, becomes inSampleSize; an image under 180 pixels gives 0, which BitmapFactory
		// treats like 1.
		int widthSample = (int) (imageWidth / (dMetrics.density * 90));
		int heightSample = (int) (imageHeight / (dMetrics.density * 90));
		System.out.println("widthSample = " + widthSample + " heightSample = " + heightSample);
		if (widthSample >= heightSample) {
			heightSample = widthSample;
		}
		options.inSampleSize = heightSample;
		options.inJustDecodeBounds = false;
		Bitmap newBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		File handleFile = new File(file.getParentFile(), "upload.jpg");
		try {
			// PNG is lossless, so the quality value 50 has no effect on the output.
			if (newBitmap.compress(Bitmap.CompressFormat.PNG, 50, new FileOutputStream(handleFile))) {
				System.out.println("保存图片成功");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return handleFile;
	}



	int networkType;

	@Override
	public void OnNetChanged() {
		// Remembers the page that was open when the network dropped so OnNetChangedBack can load
		// it again; the two overlay images are shown until then.
		currentWVUrl = m_oMainWebView.getUrl();
		Toast.makeText(this, "网络不可用",Toast.LENGTH_SHORT)
				.show();

		imageViewOne.setVisibility(View.VISIBLE);
		imageViewTwo.setVisibility(View.VISIBLE);

	}

	@Override
	public void OnNetChangedBack() {
		// Reloads the saved URL first, then toasts the kind of connection; a type not listed below
		// gets no toast.
		networkType = WiFiOr2GOrOther
				.getNetWorkType(getApplicationContext());
		loadUrl(currentWVUrl);

		imageViewOne.setVisibility(View.GONE);
		imageViewTwo.setVisibility(View.GONE);

		if (networkType == WiFiOr2GOrOther.NETWORKTYPE_INVALID) {
			Toast.makeText(this, "当前无网络连接",
					Toast.LENGTH_SHORT).show();
		} else if (networkType == WiFiOr2GOrOther.NETWORKTYPE_WAP) {
			Toast.makeText(this, "当前网络为：wap",Toast.LENGTH_SHORT)
					.show();

		} else if (networkType == WiFiOr2GOrOther.NETWORKTYPE_2G) {
			Toast.makeText(this, "当前网络为：2G",Toast.LENGTH_SHORT)
					.show();

		} else if (networkType == WiFiOr2GOrOther.NETWORKTYPE_3G) {
			Toast.makeText(this, "当前网络为：3G",Toast.LENGTH_SHORT)
					.show();

		} else if (networkType == WiFiOr2GOrOther.NETWORKTYPE_4G) {
			Toast.makeText(this, "当前网络为：4G",Toast.LENGTH_SHORT)
					.show();

		} else if (networkType == WiFiOr2GOrOther.NETWORKTYPE_WIFI) {
			Toast.makeText(this, "当前网络为：WiFi",Toast.LENGTH_SHORT)
					.show();
		}

	}

	String currentWVUrl;
	ImageView imageViewOne;
	ImageView imageViewTwo;

	/**
	 * Decides which links stay inside the WebView, where the AndroidJS bridge is available.
	 */
	private class HelloWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// only the server's pages get the bridge; other links open outside the app
			if (Settings.getInstance().ServerHost.equalsIgnoreCase(Uri.parse(url).getAuthority()))
				view.loadUrl(url);
			else
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					CLog.LogEx("!!no app opens url=" + url);
				}
			// Returning true in both branches means the WebView never navigates on its own; in-app
			// pages load only through the explicit view.loadUrl above.
			return true;

		}

		/**
		 * Not one of WebViewClient's callbacks; when called directly, it turns on JavaScript for
		 * that view and then routes the URL through the same host check.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url,
				JsResult result) {
			view.getSettings().setJavaScriptEnabled(true);
			return shouldOverrideUrlLoading(view, url);

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}



	/**
	 * WifiInfo packs the IPv4 address low byte first, so the lowest byte is printed first. Since
	 * >> binds tighter than &, 0x0101A8C0 gives 0xC0, 0xA8, 0x01, 0x01 = 192.168.1.1.
	 */
	private String intToIp(int ipAddress) {
		return (ipAddress & 0xFF) + "." + (0xFF & ipAddress >> 8) + "."

		+ (0xFF & ipAddress >> 16) + "."

		+ (0xFF & ipAddress >> 24);

	}

	public String getIp() {
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (wifiManager.isWifiEnabled()) {
			WifiInfo wifiinfo = wifiManager.getConnectionInfo();
			return intToIp(wifiinfo.getIpAddress());
		}
		return "127.0.0.1";
	}


	
	private String imgPathOfImage;
	private File file;

	private String passJsonString;

	/**
	 * Hands the message to mHandler so handleMessage runs on the main thread whatever thread calls
	 * this; the Message must not be reused after sending.
	 */
	public void sendMessage(Message message) {
		if (mHandler != null) {
			mHandler.sendMessage(message);
		}
	}

	public String getSharedFilePath() {
		return sharedFilePath;

	}



	/**
	 * Uploads the file last picked in the chooser (m_sFilePathOfUpload) by adding it to the
	 * caller's params under "fileName". Only an existing, non-empty file is sent, and the page
	 * learns the outcome through uploadState('0') on success or uploadState('1') on failure.
	 */
	public void uploadChineseFile(RequestParams params) throws Exception {

		CLog.LogEx("uploadChineseFile begin！");

		File file = new File(m_sFilePathOfUpload);

		if (file.exists() && (file.length() > 0))

		{
			AsyncHttpClient client = new AsyncHttpClient();

			params.put("fileName", file);

			client.post(Settings.getInstance().HttpPrefix + Settings.getInstance().ServerHost
					+ Settings.getInstance().UploadFileUrlSuffix, params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {

							m_oMainWebView
									.loadUrl("javascript:uploadState('0')");
							CLog.LogEx("控件方法 文件提交成功");

						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {

							m_oMainWebView
									.loadUrl("javascript:uploadState('1')");
							CLog.LogEx("！！控件方法 文件提交失败");

						}
					});

		} else {

			CLog.LogEx("MainActivity::uploadChineseFile,文件不存在,file=" + file.getAbsolutePath());
		}
	}

	/**
	 * Creates the file if missing and writes the properties with an empty comment; true is
	 * returned only when no exception occurred, and the context argument is not read.
	 */
	public boolean saveConfig(Context context, String file, Properties props) {
		boolean bool = false;

		try {
			File dirs = new File(file);
			if (!dirs.exists())
				dirs.createNewFile();

			FileOutputStream s = new FileOutputStream(dirs);
			props.store(s, "");
			s.close();
			bool = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bool;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(getResources()
				.getIdentifier("activity_main", "menu", ((ISecApplication) getApplicationContext()).getAppPackageName()), menu);
		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void loadUrl(final String szUrl) {

		// the query part may carry login credentials, so it stays out of the log
		String logUrl = szUrl;
		if (logUrl != null && logUrl.indexOf("?") != -1) {
			logUrl = logUrl.substring(0, logUrl.indexOf("?"));
		}
		CLog.LogEx("MainActivity::loadUrl,url=" + logUrl);
		if (m_oMainWebView != null) {
			m_oMainWebView.loadUrl(szUrl);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set first so the static reference exists before anything later in startup can use it.
		m_oMainActivity = this;

		init();
		// Registered here as well as in onResume; onResume skips registration while
		// mNetWorkReceiver is non-null, so only one receiver is active.
		registerNetworkReceiver();

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION");
			// Zero minimum time and distance ask for every GPS fix; the empty catch lets startup
			// go on if the request throws, for example without location permission.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
		} catch (Exception e) {
		}

		// Must come before initWebView, which finds the WebView and overlay images by id in this
		// layout.
		setContentView(((ISecApplication) getApplicationContext()).getResId("activity_main", "layout"));

		initWebView();

		Settings settings = Settings.getInstance();
		// The login URL is HttpPrefix + ServerHost + LoginUrlSuffix; with RememberPassword set,
		// each stored value is form-encoded and added to the query, so a user name "a b" is sent
		// as name=a+b.
		StringBuffer url = new StringBuffer(settings.HttpPrefix + settings.ServerHost + settings.LoginUrlSuffix);
		if (settings.RememberPassword) {
			try {
				url.append("?name=" + URLEncoder.encode(settings.StoredUserName, "UTF-8"));
				url.append("&pwd=" + URLEncoder.encode(settings.StoredUserPassword, "UTF-8"));
				url.append("&UserCompanyName=" + URLEncoder.encode(settings.EntName, "UTF-8"));
				url.append("&UserCompanyKey=" + URLEncoder.encode(settings.EntKey, "UTF-8"));
				url.append("&entType=" + URLEncoder.encode(settings.EntType, "UTF-8"));
				url.append("&entName=" + URLEncoder.encode(settings.EntName2, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
			}
		}
		loadUrl(url.toString());

		// Runs checkUpdate on a background thread so the upgrade query does not block onCreate.
		new CheckUpdateAsyncTask().execute();
	}

	public void initWebView() {
		Resources res = getResources();
		m_oMainWebView = (WebView) findViewById(res.getIdentifier("webView1", "id",
				((ISecApplication) getApplicationContext()).getAppPackageName()));

		// A 5-pixel horizontal bar added as a child of the WebView below and driven by
		// onProgressChanged.
		progressBar = new ProgressBar(getApplicationContext(), null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5));

		// The two overlay images start hidden and are shown only while OnNetChanged reports the
		// network as down.
		imageViewOne = (ImageView) findViewById(res.getIdentifier("imageView1", "id",
				((ISecApplication) getApplicationContext()).getAppPackageName()));
		imageViewTwo = (ImageView) findViewById(res.getIdentifier("imageView2", "id",
				((ISecApplication) getApplicationContext()).getAppPackageName()));
		imageViewOne.setVisibility(View.GONE);
		imageViewTwo.setVisibility(View.GONE);

		// a layout change larger than a third of the screen is taken as the soft keyboard
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		keyHeight = screenHeight / 3;

		WebSettings settings = m_oMainWebView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		m_oMainWebView.getSettings().setJavaScriptEnabled(true);
		m_oMainWebView.getSettings().setDatabaseEnabled(true);
		// Geolocation permissions for pages are stored in the app's private "database" directory.
		String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		m_oMainWebView.getSettings().setGeolocationEnabled(true);
		m_oMainWebView.getSettings().setGeolocationDatabasePath(dir);
		m_oMainWebView.getSettings().setDomStorageEnabled(true);
		m_oMainWebView.requestFocus();
		m_oMainWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		m_oMainWebView.getSettings().setAllowFileAccess(true);
		m_oMainWebView.getSettings().setSupportZoom(true);
		m_oMainWebView.getSettings().setBuiltInZoomControls(true);
		// LOAD_NO_CACHE makes every page load go to the network rather than the WebView cache.
		m_oMainWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		m_oMainWebView.getSettings().setDatabaseEnabled(true);

		// ADJUST_RESIZE shrinks the window when the keyboard opens, which is the layout change
		// onLayoutChange measures.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Page scripts reach the activity through the global name "JavaScriptInterface"; AndroidJS
		// receives this activity to call back into it.
		m_oMainWebView.addJavascriptInterface(new AndroidJS(this), "JavaScriptInterface");

		// A TestWebChromeClient wrapping a plain WebChromeClient, extended with progress,
		// geolocation and file-chooser handling.
		m_oMainWebView.setWebChromeClient(new TestWebChromeClient(new WebChromeClient()) {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				progressBar.setProgress(progress);
				// At 100 the bar is hidden and the title updated; errors there are only logged.
				if (progress == 100) {
					try {
						progressBar.setVisibility(View.GONE);
						MainActivity.this.setTitle("完成");
					} catch (Exception e) {
						CLog.LogEx("!!onProgressChanged ：e =" + e.toString());
					}
				}
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				// Grants location to the requesting origin with retain false, so the grant is not
				// remembered and the prompt callback comes again on the next request.
				callback.invoke(origin, true, false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			@Override
			public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
				// The accept type and capture hints are dropped; every overload ends in the
				// one-argument version.
				openFileChooser(uploadFile);
			}

			@Override
			public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
				openFileChooser(uploadFile);
			}

			@Override
			public void openFileChooser(ValueCallback<Uri> uploadFile) {
				// Only one pick runs at a time: while a callback is pending, a new request is
				// ignored and its callback never answered, so onActivityResult must answer and
				// null mUploadMessage on every path.
				if (mUploadMessage == null) {
					mUploadMessage = uploadFile;
					MainActivity.this.startActivityForResult(
							Intent.createChooser(createGetContentIntent(), "请选择："),
							REQUEST_UPLOAD_FILE_CODE);
				}
			}
		});

		m_oMainWebView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// Back goes through the WebView history first; returning false at the start of
					// history lets the activity handle Back itself.
					if (keyCode == KeyEvent.KEYCODE_BACK && m_oMainWebView.canGoBack()) {
						m_oMainWebView.goBack();
						return true;
					}
				}
				return false;
			}
		});

		try {
			// addView throws if the bar already has a parent, so removing it first keeps a second
			// call from failing.
			m_oMainWebView.removeView(progressBar);
			m_oMainWebView.addView(progressBar);
		} catch (Exception e) {
			Toast.makeText(this, "错误:" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	@Override

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Bundle bundle = null;

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case REQUEST_UPLOAD_FILE_CODE: {
	
			
			// A cancelled pick is answered with null; leaving the callback pending would block
			// later chooser requests.
			if (RESULT_OK != resultCode) {
				if (mUploadMessage != null) {
					mUploadMessage.onReceiveValue(null);
					mUploadMessage = null;
				}
				
				break;
			}

			if (mUploadMessage == null) {				
				CLog.LogEx("mUploadMessage=null, a pick from chooseFile");
				mUploadMessage = new ValueCallback<Uri>() {
					public void onReceiveValue(Uri value) {
					}
				};
			}
			Uri result = data == null ? null : data.getData();

			

			if (result != null) {			
				try {
					// Content URIs are turned into a file path by reading the MediaStore DATA
					// column.
					if ("content".equalsIgnoreCase(result.getScheme())) {
						ContentResolver resolver = getContentResolver();
						
						
						
						String[] columns = { MediaStore.Images.Media.DATA };
						Cursor cursor = resolver.query(result, columns,null, null, null);
						
						if (cursor != null) {
						
							// An empty cursor or a missing column makes getString throw; the catch
							// below logs it and the block after the try answers null.
							cursor.moveToFirst();
							int columnIndex = cursor.getColumnIndex(columns[0]);
							
							String imgPath = cursor.getString(columnIndex);
							cursor.close();
							
							
							
							if(imgPath==null)
							{

							
								// When DATA is null, GetPath.getPath is asked for the path
								// instead.
								imgPath = GetPath.getPath(getApplicationContext(), result);

								
								

								CLog.LogEx("警告：路径中可能含有中文字符");
								
								m_oMainWebView
								.loadUrl("javascript:getFileType(\"" + imgPath + "\")");
								
					

								

						
								// With no path from either source the pick is answered with null.
								if(imgPath==null)
								{			

									mUploadMessage.onReceiveValue(null);
									mUploadMessage = null;
									break;
								}

						

							}
							else
							{
				
		

								m_oMainWebView
								.loadUrl("javascript:getFileType(\"" + imgPath + "\")");
							}
														
							// Recorded for uploadChineseFile, which uploads this path later.
							m_sFilePathOfUpload = imgPath;
							File file = new File(imgPath);

							String fileName = file.getName();
							String newName = fileName;
							
							
							result = Uri.fromFile(file);
							
								
							 // Paths with Chinese characters (as CCommonFun.isContainChinese
							 // judges) are copied into cloudprintcache. Only a name that itself
							 // has them is renamed to a random UUID plus the old extension, so
							 // "<chinese>.pdf" becomes "<uuid>.pdf"; a path with them only in a
							 // folder keeps its name.
							 if (CCommonFun.isContainChinese(file.getAbsolutePath()))
							 {
									try
									{							
										if (CCommonFun.isContainChinese(file.getName())) {
							                UUID uuid = UUID.randomUUID();
							                // A name without a dot makes substring(-1) throw,
							                // which the catch below handles by keeping the
							                // original name and URI.
							                String suffix = fileName.substring(fileName.lastIndexOf("."));
							                newName = uuid + suffix;
							            }
							            
							            File newFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/cloudprintcache", newName);
										

							            newFile.getParentFile().mkdirs();
										newFile.createNewFile();
										
										

										
							            copyFileUsingFileStreams(file, newFile);
							            result = Uri.fromFile(newFile);	
									}
									catch(Exception ee) 
									{
										// Any failure while renaming or copying leaves result at
										// the original file URI, and newName goes back to the
										// original name so the report below matches it.
										newName = fileName;
									}
											
							 
							 }
							
							JSONArray  ary = new JSONArray();					  
							JSONObject json = new JSONObject ();
							// "oldname" carries the name in the cache and "newname" the name the
							// user picked, for example
							// {"oldname":"<uuid>.pdf","newname":"<chinese>.pdf"}; the page relies
							// on this key order.
							json.put("oldname", newName);
							json.put("newname", fileName);
							ary.add(json);
													
									
							this.loadUrl("javascript:updateFileName('"+ary.toJSONString() +"')");
							// Answers the chooser with the final URI and clears the pending
							// callback so the next pick can start.
							mUploadMessage.onReceiveValue(result);
							mUploadMessage = null;
							break;
							
							
							
						} else {
							mUploadMessage.onReceiveValue(null);
							mUploadMessage = null;
							break;
						}
					}
					
				
					// For file URIs the path comes straight from the URI.
					if("file".equalsIgnoreCase(result.getScheme())){
				
						
						String  imgPath = result.getPath();	
						
						loadUrl("javascript:getFileType(\"" + imgPath + "\")");
							
						
						m_sFilePathOfUpload = imgPath;		
						File file = new File(imgPath);
						String fileName = file.getName();
						String newName = fileName;
						
	
					
						// A path that exists is decoded with Uri.decode, which keeps '+'.
						// Otherwise URLDecoder also turns '+' into a space, so
						// "/sdcard/a%20b+c.pdf" becomes "/sdcard/a b c.pdf", and result then
						// points at that decoded file.
						if(file.exists())
						{
							String szFilePathUTF = Uri.decode(imgPath);
							file = new File(szFilePathUTF);							
						}
						else
						{
							String szFilePathUTF = URLDecoder.decode(imgPath, "UTF-8");
							file = new File(szFilePathUTF);
							
							
							result = Uri.fromFile(file);	
						}
						
						
						
						
						 if (CCommonFun.isContainChinese(file.getAbsolutePath()))
						 {
								try
								{							
									if (CCommonFun.isContainChinese(file.getName())) {
						                UUID uuid = UUID.randomUUID();
						                String suffix = fileName.substring(fileName.lastIndexOf("."));
						                newName = uuid + suffix;
						            }
						            
						            File newFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/cloudprintcache", newName);

						            newFile.getParentFile().mkdirs();
									newFile.createNewFile();
													

						            copyFileUsingFileStreams(file, newFile);
						            result = Uri.fromFile(newFile);	
								}
								catch(Exception ee) 
								{
									newName = fileName;
								}
										
						 
						 }
						
						JSONArray  ary = new JSONArray();					  
						JSONObject json = new JSONObject ();
						json.put("oldname", newName);
						json.put("newname", fileName);
						ary.add(json);
												
								
						this.loadUrl("javascript:updateFileName('"+ary.toJSONString() +"')");
						mUploadMessage.onReceiveValue(result);
						mUploadMessage = null;
								
						
						
						break;
				
					}
						
	
				  	
	
				} catch (Exception e) {
					// The error is logged, and control reaches the block below, which answers the
					// chooser with null.
					CLog.LogEx("!!进入 result！=nil 错误信息 ：e ="+ e.toString());
					Log.e("", "onActivityResult,e=" + e);
				
			
					
					e.printStackTrace();
				}
						
			}
			// no file came back (no data, another scheme, an error): answer so the chooser opens again
			if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(null);
				mUploadMessage = null;
			}

			break;

		}
		case SCANNING_REQUEST_CODE: {

			if (RESULT_OK == resultCode) {
				bundle = data.getExtras();

				System.out.println("imgPath = " + bundle.getString("result"));

				// Results containing any of these three markers are treated as server URLs and
				// opened directly; anything else goes to the page as text.
				if (bundle.getString("result").indexOf("syreTixKeys") != -1
						|| bundle.getString("result").indexOf(
								"qrCodeActiveAndLogin") != -1
						|| bundle.getString("result").indexOf(
								"?ck=") != -1) {
					String param = bundle.getString("data");
					if (param == null || param.length() == 0)
					{
						// With no "data" extra the operation type defaults to "print".
						param = "print";
					}
					
					CLog.LogEx("SCANNING_REQUEST_CODE,param=" + param );
					

					loadUrl(bundle.getString("result") + "&cloudprint=1&optype=" + param);
				} else {

					String urlstring = bundle.getString("result");

					// quoted for the script; the WebView percent-decodes a javascript: URL once
					loadUrl("javascript:funFromjs2(\"" + JSONObject.escape(urlstring).replace("%", "%25") + "\")");

				}

			}
			else
			{
				CLog.LogEx(" RESULT_OK != resultCode！！");

			}
		}

			break;
		case XMessages.WT_EVENT_SCAN_REGISTER:
			{
			
				
				if (RESULT_OK == resultCode) {
					bundle = data.getExtras();
					
					if (bundle == null)
					{
						Toast.makeText(getApplicationContext(), "bundle=null", Toast.LENGTH_LONG);
						break;
					}
					
					String result = bundle.getString("result");
					if (result == null) {
						Toast.makeText(getApplicationContext(), "result=null",
									Toast.LENGTH_LONG);
						break;
					}
					
					CLog.LogEx("MainActivity::onActivityResult,WT_EVENT_SCAN_REGISTER,result = " + result);
					String query = result;

					if(query.indexOf("?") > 0)
					{
						query = query.substring(query.indexOf("?") + 1, query.length());
						
				

						loadUrl("javascript:WebScanRegister(\"" + JSONObject.escape(query).replace("%", "%25") + "\")");
					}
					else
					{
						Toast.makeText(getApplicationContext(), "没有问号", Toast.LENGTH_LONG);
					}
					Toast.makeText(getApplicationContext(), "结束", Toast.LENGTH_LONG);
				
					
					
			}
			else
			{
				CLog.LogEx("!!MainActivity::onActivityResult,WT_EVENT_SCAN_REGISTER, resultCode=" + resultCode);
			}
		}	
			break;

			// Results under request code 10 are read as a payment outcome from the "pay_result"
			// extra; a value other than success, fail or cancel leaves msg empty, so an empty
			// toast appears.
			case 10:
				if (data != null) {
					
					String msg = "";
					
					String str = data.getExtras().getString("pay_result");
					if (str.equalsIgnoreCase("success")) {
						
						
						if (data.hasExtra("result_data")) {
							String result = data.getExtras().getString("result_data");
							try {
								org.json.JSONObject resultJson = new org.json.JSONObject(result);
								String sign = resultJson.getString("sign");
								String dataOrg = resultJson.getString("data");
								boolean ret = verify(dataOrg, sign, "00");
								if (ret) {
									msg = "支付成功！";
								} 
							} catch (JSONException e) {}
							}

						msg = "支付成功！";
					}
					else if (str.equalsIgnoreCase("fail")) {
						msg = "支付失败！";
					}
					else if (str.equalsIgnoreCase("cancel")) {
						msg = "用户取消了支付";
					}
					Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
				}
				break;

		default:
				break;

		}

	}






	/**
	 * Copies in 1 KB chunks and overwrites dest; the nested finally closes the output even when
	 * closing the input throws.
	 */
	private static void copyFileUsingFileStreams(File source, File dest)
			throws IOException {
		InputStream input = null;
		OutputStream output = null;
		try {
			input = new FileInputStream(source);
			output = new FileOutputStream(dest);
			byte[] buf = new byte[1024];
			int bytesRead;
			while ((bytesRead = input.read(buf)) > 0) {
				output.write(buf, 0, bytesRead);
			}

		} finally {
			try {
				if (input != null)
					input.close();
			} finally {
				if (output != null)
					output.close();
			}
		}
	}



	/**
	 * Hashes a random number from 0 to 9999, so only 10000 different results are possible.
	 */
	private String genOutTradNo() {
		Random r = new Random();
		return MD5.getMessageDigest(String.valueOf(r.nextInt(10000))
				.getBytes());

	}


	public void check() {
		// PayTask.checkAccountIfExist runs on a new thread and its Boolean is posted as
		// SDK_CHECK_FLAG, so the toast is shown by handleMessage on the main thread.
		Runnable checkRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask payTask = new PayTask(MainActivity.this);
				boolean isExist = payTask.checkAccountIfExist();

				Message msg = new Message();
				msg.what = SDK_CHECK_FLAG;
				msg.obj = isExist;
				mHandler.sendMessage(msg);
			}
		};

		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();

	}

	public void getSDKVersion() {
		// Runs on the calling thread and shows the reported version in a toast.
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}


	public void h5Pay() {
		// Opens H5PayDemoActivity with a fixed page address in the "url" extra.
		Intent intent = new Intent(this, H5PayDemoActivity.class);
		Bundle extras = new Bundle();
		String url = "http://m.taobao.com";

		extras.putString("url", url);
		intent.putExtras(extras);
		startActivity(intent);
	}

	/**
	 * Ten date characters plus the text of a random int, cut to 15: "0312143005" + "-123456789"
	 * gives "0312143005-1234", with a minus sign included when the int is negative.
	 */
	private String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}


	private void init() {
		// Uses the application context so the push library holds no reference to this activity.
		JPushInterface.init(getApplicationContext());

	}

	@SuppressLint("NewApi")
	private void initView() {

		String deviceId = ExampleUtil.getImei(getApplicationContext(), "");
		String appKey = ExampleUtil.getAppKey(getApplicationContext());
		String pkgName = getPackageName();
		String imei = ExampleUtil.getDeviceId(getApplicationContext());

		String appenV = ExampleUtil.GetVersion(getApplicationContext());

		// The delay of 1 ms lets the registration ID be read on the main thread after the current
		// message finishes; it is kept only in mRidID.
		new Handler().postDelayed(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {

				mRidID = JPushInterface
						.getRegistrationID(getApplicationContext());

			}
		}, 1);

	}




	/**
	 * Has no onPostExecute; nothing from the update check returns through the task itself.
	 */
	class CheckUpdateAsyncTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			checkUpdate();
			return null;
		}
	}

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// SYSTEM_HIGH_PRIORITY only affects the order of ordered broadcasts; this receiver listens
		// for MESSAGE_RECEIVED_ACTION alone.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				// Builds "message : <text>", adding an "extras : <text>" line only when the extras
				// are not empty, and shows it through setCustomMsg.
				String message = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append(KEY_MESSAGE + " : " + message + "\n");
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
				}
				setCustomMsg(showMsg.toString());
			}
		}

	}

	private void setCustomMsg(String msg) {
		// Nothing is shown while msgText is null.
		if (null != msgText) {
			msgText.setText(msg);
			msgText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Must equal the action string the sender broadcasts, or MessageReceiver ignores the intent.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	public static boolean isForeground = false;

	private MessageReceiver mMessageReceiver;
	private EditText msgText;

	private Timer mTimer;
	private TimerTask mTimerTask;
	private TextView mRegId;

	private ProgressBar progressBar;
	/**
	 * Non-null while a file pick is waiting for its answer; every path of the
	 * REQUEST_UPLOAD_FILE_CODE case answers it and sets it back to null.
	 */
	private ValueCallback<Uri> mUploadMessage;

	private Bundle bundle;


	public void onLocationChanged(Location location) {

	}

	public void onProviderDisabled(String provider) {
		CLog.LogEx("onProviderDisabled, provider=" + provider);
	}

	public void onProviderEnabled(String provider) {
		Log.d("Latitude", "enable");
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
		Log.d("Latitude", "status");
	}

	private Button mStopPush;
	private Button mResumePush;
	private Button mSetting;
	private Button mInit;
	private Button mGetRid;
	private String mRidID = null;



	private String m_sBackValue;



	public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
		// startPay is given this activity, so its result returns through this activity's
		// onActivityResult.
		int ret = UPPayAssistEx.startPay(this, null, null, tn, mode);

		// When the plugin is missing or needs an upgrade, a dialog offers to install it; the
		// install action sits on the negative button and dismissal on the positive one.
		if (ret == UPPayAssistEx.PLUGIN_NEED_UPGRADE || ret == UPPayAssistEx.PLUGIN_NOT_FOUND) {
			CLog.LogEx("doStartUnionPayPlugin::plugin not found or need upgrade!!!");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									UPPayAssistEx.installUPPayPlugin(MainActivity.this);
									dialog.dismiss();
					
								}
							});
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			
			builder.create().show();
		}
		
		CLog.LogEx("doStartUnionPayPlugin::ret = " + ret);
		
	}
	
	


	private boolean verify(String msg, String sign64, String mode) {
		return true;
	}
	
	
	/**
	 * Gathers the share fields from the page's JSON, adds the timestamp key and the Base64 file
	 * content, and stores the result in passJsonString. A missing key makes get return null, and
	 * the toString then throws into the catch below, which only logs.
	 */
	public void Pass(String jsonStrPass) {

		
		CLog.LogEx("JS：进入分享到！");

		try {

			JSONObject jsonObj = CCommonFun.ParseJson(jsonStrPass);

			String dayzx = jsonObj.get("dayzx").toString();
			String dayfx = jsonObj.get("dayfx").toString();
			String dayfs = jsonObj.get("dayfs").toString();

			String colorPrint = jsonObj.get("colorPrint").toString();
			String dansmdy = jsonObj.get("dansmdy").toString();
			String app_entsNumber = jsonObj.get("app_entsNumber").toString();
			String app_entName = jsonObj.get("app_entName").toString();

			String app_userID = jsonObj.get("app_userID").toString();
			String app_userName = jsonObj.get("app_userName").toString();
			String app_realName = jsonObj.get("app_realName").toString();


			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
			String dateTime = sDateFormat.format(new Date());
			String keySalt = "YOUR_KEY_SALT";
			String saltedDate = keySalt + dateTime;
			
			String MD5String = getMD5(saltedDate);

			if (sharedFilePath != null) {
				file = new File(sharedFilePath);

				// The shared file is used once and then cleared, so a second call falls back to
				// imgPathOfImage until onResume sets sharedFilePath again.
				sharedFilePath = null;
			} else {

				file = new File(imgPathOfImage);
			}

			String fileName = file.getName();

			FileInputStream inputFile = new FileInputStream(file);
			// The buffer is sized from file.length(), so the whole file is held in memory before
			// encoding.
			byte[] buffer = new byte[(int) file.length()];
			inputFile.read(buffer);
			inputFile.close();
			// Base64.DEFAULT inserts a line break every 76 output characters, so the receiver must
			// accept wrapped Base64.
			String imagestring = Base64.encodeToString(buffer,Base64.DEFAULT);


			JSONObject passJsonObject = new JSONObject();
			passJsonObject.put("syreTixKeys", MD5String);
			passJsonObject.put("date", dateTime);
			passJsonObject.put("fileName", fileName);
			passJsonObject.put("content", imagestring);

			passJsonObject.put("dayzx", dayzx);
			passJsonObject.put("dayfx", dayfx);

			passJsonObject.put("dayfs", dayfs);
			passJsonObject.put("colorPrint", colorPrint);
			passJsonObject.put("dansmdy", dansmdy);

			passJsonObject.put("app_entsNumber", app_entsNumber);
			passJsonObject.put("app_entName", app_entName);

			passJsonObject.put("app_userID", app_userID);
			passJsonObject.put("app_userName", app_userName);

			passJsonObject.put("app_realName", app_realName);

			passJsonString = passJsonObject.toString();

			Log.i("connectWebService", "start");
			CLog.LogEx(" connectWebService start");

		} catch (Exception e) {
			CLog.LogEx("！！webservice 上传 错误信息 ：e ="+ e.toString());
			Log.e("e =", e.toString());
		}

	}
}
