/*
 * Turns JSON-string requests into actions on one MainActivity and hands results back as JSON
 * strings, plain strings or posted Messages. Most UI work (reload, scan, choose file, upload
 * progress) is not done here; a method only posts a Message with an XMessages code through
 * mUIController.sendMessage. Payment, snapshot download and FTP upload are handed to their own
 * classes, with blocking work moved onto a background thread or AsyncTask. Saved login data lives
 * in the Settings singleton, which rememberPassward, cancelRememberPassward and getPassward read
 * and write. The device code lives in an ini file in internal storage, read and written by a
 * matching get/save pair.
 */
package com.syretix.app.js;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.PayTask;
import com.syretix.app.DownLoaderTask;
import com.syretix.app.MainActivity;
import com.syretix.app.unionPay.UPPay;
import com.syretix.app.wxapi.CWechatPay;
import com.syretix.common.Apputil;
import com.syretix.common.XMessages;
import com.syretix.config.CIniFile;
import com.syretix.config.Settings;
import com.syretix.log.CLog;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidJS
{
	
	/**
	 * The only state; set once in the constructor and used by almost every method without a null
	 * check, so the activity must be passed in non-null.
	 */
	protected MainActivity	mUIController = null;
	
	public AndroidJS(MainActivity act){
		mUIController = act;
	}
	
	
	/**
	 * Joins the manifest meta-data values app_name and app_version with a dash, e.g. "Print" and
	 * "2.3" give "Print-2.3"; the fixed fallback is returned only when the package lookup fails.
	 */
	public String APPVersion()//获得当前客户端应用版本信息
	{
		String version;
		try {
			ApplicationInfo appInfo = mUIController.getPackageManager().getApplicationInfo(mUIController.getPackageName(), PackageManager.GET_META_DATA);
			String appName = appInfo.metaData.getString("app_name");
		    String appVersion = appInfo.metaData.getString("app_version");
		    version = appName + "-" + appVersion;
		} catch (PackageManager.NameNotFoundException e) {
			CLog.LogEx("!!AndroidJS::APPVersion,catch e=" + e);
			version = "1.0.1";
		}
		return version;
	}

	/**
	 * Downloads the first URL in the scanUrl array into the public Downloads directory; an empty
	 * array, missing key or bad JSON is only logged and starts no task.
	 */
	public void snapshotDownLoad(String jsonStr)//快照下载
	{
		CLog.LogEx(" AndroidJs::snapshotDownLoad,begin,1,快照下载,jsonStr=" + jsonStr);
		try
		{
			JSONObject jsonObj = new JSONObject(jsonStr);
			
			JSONArray urlArray = jsonObj.getJSONArray("scanUrl");
			String url = urlArray.getString(0);
				
			String packagename = mUIController.getPackageName();
			File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			String szSavePath = "";
		    if (null != file) 
		    	szSavePath = file.getAbsolutePath();
		    // Only the package prefix is stripped, e.g. "com.syretix.app.eachs.demo" becomes
		    // "demo", so the target path is ".../Download/demo"; a package without that prefix
		    // keeps its full name.
		    packagename = packagename.replace("com.syretix.app.eachs.", "");
		    //创建异步任务类
			DownLoaderTask downloadTask = new DownLoaderTask(url, szSavePath + "/" + packagename, mUIController);
			// The mode is set before execute() so the task already has it when it starts running.
			downloadTask.setMode(1);
			//启动异步任务
			downloadTask.execute();
		}catch (Exception e) {
			CLog.LogEx("!!e =" + e.toString());
		}
	}	

	/**
	 * Returns the saved login fields as one JSON object; a JSONException leaves whatever keys were
	 * already put. The output key is "EntType", while rememberPassward reads "entType".
	 */
	public String getPassward()//获取以前登录的帐号密码等相关用户信息
	{
		JSONObject json = new JSONObject();  
		try {  
		    Settings settings = Settings.getInstance();
		    json.put("name", settings.StoredUserName); 
		    json.put("ck", (settings.RememberPassword ? "1" : "0")); 
		    json.put("pwd", settings.StoredUserPassword); 
		    json.put("UserCompanyName", settings.EntName); 
		    json.put("UserCompanyKey", settings.EntKey); 
		    json.put("EntType", settings.EntType);
		    json.put("entName", settings.EntName2);
		} catch (JSONException e) {  
		}
		return json.toString();
	}
	
	/**
	 * Copies login fields from the JSON into Settings and persists them; a missing key stores an
	 * empty string. If an exception occurs partway, fields already assigned stay changed in memory
	 * but save() is not reached.
	 */
	public void rememberPassward(String jsonStr)//记住密码
	{
		CLog.LogEx(" JS： 记住密码");
		
		try
		{
			JSONObject jsonObj = new JSONObject(jsonStr);	
			CLog.LogEx("rememberPassward,name=" + jsonObj.optString("name"));

			Settings  settings = Settings.getInstance();
			settings.StoredUserName = jsonObj.has("name")?jsonObj.getString("name"):"";
			// The flag is true only when "ck" is exactly the string "1"; "true" or "01" give
			// false, and then the stored password is blanked below.
			settings.RememberPassword = jsonObj.has("ck") && (jsonObj.getString("ck").compareTo("1") == 0);
			
			if(settings.RememberPassword)
				settings.StoredUserPassword = jsonObj.has("pwd")?jsonObj.getString("pwd"):"";
			else
				settings.StoredUserPassword = "";
                   
			settings.EntName = jsonObj.has("UserCompanyName")?jsonObj.optString("UserCompanyName"):"";
            settings.EntKey = jsonObj.has("UserCompanyKey")?jsonObj.optString("UserCompanyKey"):"";
            settings.EntType = jsonObj.has("entType")?jsonObj.optString("entType"):"";
            settings.EntName2 = jsonObj.has("entName")?jsonObj.optString("entName"):"";
            
            settings.save();
				
		}
		catch (Exception  e) {
        	CLog.LogEx("！！记住密码功能  错误信息 ：e =" + e.toString());
			Log.e("!!e =", e.toString());
        }
	}
	
	/**
	 * Clears every field rememberPassward writes and saves at once, so getPassward afterwards
	 * returns empty values and ck "0".
	 */
	public void cancelRememberPassward()//取消记住密码
	{
		//清空帐号信息
        Settings  settings = Settings.getInstance();
        settings.StoredUserName = "";
        settings.RememberPassword = false;
        settings.StoredUserPassword = "";
        settings.EntName = "";
        settings.EntKey = "";
        settings.EntType = "";
        settings.EntName2 = "";
        
        settings.save();
	}
	
	public void reloadWebView()//通知界面重新加载
	{
		CLog.LogEx("AndroidJS::reloadWebView,begin");
		Message message = Message.obtain();
		message.what = XMessages.WT_EVENT_RELOAD_WEBVIEW;
		mUIController.sendMessage(message);
		// The thread id is logged to show which thread the call arrived on, since the reload
		// itself runs wherever MainActivity handles the message.
		long currentThreadId = Thread.currentThread().getId();
		CLog.LogEx("AndroidJS::reloadWebView,currentThreadId=" + currentThreadId);
	}

	/**
	 * Passes the URL to MainActivity under the Bundle key "data"; the handler must read that same
	 * key.
	 */
	public void Scan(String scanurl)//扫描二维码
	{
		Message message = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putString("data", scanurl);
		message.setData(bundle);
		message.what = XMessages.WT_EVENT_REQUEST_SCAN;
		mUIController.sendMessage(message);
	}

	public void APPScanRegister()
	{
		Message message = Message.obtain();
		message.what = XMessages.WT_EVENT_SCAN_REGISTER;
		mUIController.sendMessage(message);
	}
	public String ReturnScanURL()
	{
		return "URl";
	}

	/**
	 * Only asks MainActivity to open a picker; the chosen file is handled there.
	 */
	public void chooseFile()//获取要上传的文件
	{
		CLog.LogEx("AndroidJS::chooseFile,begin");
		Message message = Message.obtain();
		message.what = XMessages.WT_EVENT_CHOOSE_FILE;
		mUIController.sendMessage(message);
	}

	/**
	 * Forwards ten fixed fields as upload form parameters; optString turns any missing key into
	 * "", so the request is still sent with blanks.
	 */
	public void uploadFile(String jsonStr)//上传文件
	{
		CLog.LogEx("AndroidJS::uploadFile, begin");
		try
		{
			JSONObject jsonObj = new JSONObject(jsonStr);
			RequestParams params = new RequestParams();
			
			params.put("dayzx", jsonObj.optString("dayzx"));
			params.put("dayfx", jsonObj.optString("dayfx"));
			params.put("dayfs", jsonObj.optString("dayfs"));
			params.put("colorPrint", jsonObj.optString("colorPrint"));
			params.put("dansmdy", jsonObj.optString("dansmdy"));
			params.put("app_entsNumber", jsonObj.optString("app_entsNumber"));
			params.put("app_entName", jsonObj.optString("app_entName"));
			params.put("app_userID", jsonObj.optString("app_userID"));
			params.put("app_userName", jsonObj.optString("app_userName"));
			params.put("app_realName", jsonObj.optString("app_realName"));
			
			mUIController.uploadChineseFile(params);
		}catch (Exception e) {
        	CLog.LogEx("！！控件方法 上传 错误信息 ：e =" + e.toString());
        }
	}
	
	/**
	 * Deletes the cache files first because a directory can only be deleted once empty;
	 * subdirectories are not emptied, so their presence leaves the directory in place. Failures
	 * are ignored.
	 */
	public void onFileUploadFinished()//上传文件后 ，清除缓存的文件 
	{
		CLog.LogEx("AndroidJS::onFileUploadFinished, begin");
		try
		{
			File newFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/cloudprintcache");
			File[] files = newFile.listFiles();
			if (files != null)
				for (File file : files)
					file.delete();
			newFile.delete();
		}
		catch (Exception e)
		{
			
		}            	
	}

	/**
	 * Runs the payment on a new thread because pay() blocks until the user finishes; payInfo is
	 * passed unchanged, so the caller must build a complete order string.
	 */
	public void ZFB(String jsonStr)//支付宝支付
	{
		CLog.LogEx(" JS：进入支付宝！,jsonStr=" + jsonStr);
		//完整的符合支付宝参数规范的订单信息
		final String payInfo = jsonStr;  
		Runnable payRunnable = new Runnable() {
			
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(mUIController);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo,true);

				if(result != null)
				{
					try{
						// Parsing is only a probe: any result that is valid JSON is forwarded with
						// no check of its status.
						new JSONObject(result);

						Message msg = new Message();
						msg.what = XMessages.WT_EVENT_ALIPAY;
						msg.obj = result;
						mUIController.sendMessage(msg);
					}catch(JSONException e){

						CLog.LogEx("!!Alipay catch e=" + e.toString());

						//分离返回值.
						String[] ary = result.split(";");
						for(String s : ary)
						{
							String[] oa = s.split("=");
							if(oa.length == 2 && (0 == oa[0].compareToIgnoreCase("resultStatus")) && (0 == oa[1].compareToIgnoreCase("{9000}")))
							{
								Message msg = new Message();
								msg.what = XMessages.WT_EVENT_ALIPAY;
								msg.obj = result;
								mUIController.sendMessage(msg);
							}
						}
					}
				}
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Parses the order JSON and hands it to CWechatPay with the application context; a parse or
	 * request error is logged and nothing else happens.
	 */
	public void WX(String jsonStr)//微信支付
	{
		CLog.LogEx("Android::WX,jsonStr=" + jsonStr);
		try
		{
			 JSONObject jsonObj = new JSONObject(jsonStr);
			 CWechatPay pay=new CWechatPay(mUIController.getApplicationContext());
			 pay.reqPay(jsonObj);
		} catch (Exception e) {
			CLog.LogEx("!!AndroidJS::WX,微信 错误信息 ：e =" + e.toString());
			return;
		}
	}
		
	/**
	 * Builds an Alipay order string of key="value" pairs joined by &, inserting each argument
	 * verbatim; the body field packs user, order, detail, key and job type into one value split by
	 * |.
	 */
	@SuppressWarnings("unused")
	private String getOrderInfo(String partner, String seller, String webOrderNo, String subject, String webUserId,
								String body, String entkey, String jobType, String price,String notifyUrl)
	{   
		CLog.LogEx("进入 支付宝创建订单信息！");
		String orderInfo = "partner=\"" + partner+ "\"" ;
		orderInfo += "&seller_id=\"" + seller + "\"";
		orderInfo += "&out_trade_no=\"" + webOrderNo + "\""; 
		orderInfo += "&subject=\"" + subject + "\""; 
		
		String attachAndDetailZFB = "webUserId=" +webUserId +"|webOrderNo="+webOrderNo 
			+"|Detail="+body
			+"|entkey="+entkey+"|jobType"+jobType;						 
		orderInfo += "&body=\"" + attachAndDetailZFB + "\"";
		orderInfo += "&total_fee=\"" + price + "\""; 
		
		orderInfo += "&notify_url=\"" + notifyUrl + "\"";
		
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		orderInfo += "&it_b_pay=\"30m\"";
		orderInfo += "&return_url=\"m.alipay.com\""; 
		return orderInfo;  
	}
	/**
	 * Validates the shared file, posts UPLOADING, then uploads it by FTP in an AsyncTask and posts
	 * SUCCESS with file details or FAILED. A missing or non-numeric maxUploadSize throws in
	 * parseLong and is caught below, so no message at all is sent.
	 */
	@SuppressWarnings({"rawtypes","unchecked"})
	public void getFileWebService(String jsonStr)//文件 ftp 分享
	{
		CLog.LogEx(" JS： FTP 配置参数");
		try
		{
			JSONObject jsonObj = new JSONObject(jsonStr);
			
			String FTPip = jsonObj.optString("ip");
			String FTPport = jsonObj.optString("port");
			String fileType = "";
			if(jsonObj.has("fileType"))
				fileType = jsonObj.optString("fileType");

			final String FTPpath = jsonObj.optString("fpath");
			final String FTPuser = jsonObj.optString("user");
			final String FTPpwd = jsonObj.optString("pwd");
			long lmaxFileSize = Long.parseLong(jsonObj.optString("maxUploadSize"));
				try
				{
					final String filePath = mUIController.getSharedFilePath();
					if(null != filePath)
					{
						// The size check runs only when the type check passes, so at most one
						// rejection toast is shown; a rejected file sends no message.
						if((checkFileType(filePath,fileType)) && (checkFileSize(filePath,lmaxFileSize)))
						{
							final String fileName = new File(filePath).getName();
							// The remote name is a random UUID plus the original extension, e.g.
							// "report.PDF" becomes "<uuid>.PDF"; a name without a dot gets the
							// bare UUID, so repeated uploads of one file never clash.
							final String guidName = UUID.randomUUID().toString()+(fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf(".")));
							Message message = Message.obtain();
							message.what = XMessages.WT_EVENT_UPLOAD_SHARED_FILE_UPLOADING;
							mUIController.sendMessage(message);
							new AsyncTask() {
								@Override
								protected Object doInBackground(Object[] params) {
									boolean bUploaded = false;
									try {
										bUploaded = Apputil.ftpUpload(FTPip, FTPport,FTPuser, FTPpwd,FTPpath, filePath, guidName);
									} catch (RuntimeException e) { // an unreachable server
										CLog.LogEx("!!ftpUpload e=" + e);
									}
									if(bUploaded)
									{
										Message message = Message.obtain();
										message.what = XMessages.WT_EVENT_UPLOAD_SHARED_FILE_SUCCESS;
										Bundle bundle = new Bundle();
										bundle.putString("guidName", guidName);
										bundle.putString("fileName", fileName);
										bundle.putString("filepath", filePath);
										File file = new File(filePath);
										// Size is re-read with length() at send time and passed as
										// a decimal string.
										bundle.putString("fileSize",""+file.length());
										message.setData(bundle);
										mUIController.sendMessage(message);
									}
									else
									{
										CLog.LogEx("文件分享，ftp提交失败");
										mUIController.sendMessage(Message.obtain(null, XMessages.WT_EVENT_UPLOAD_SHARED_FILE_FAILED));
									}
									return null;
								}
							}.execute();
						}
					}
					else
					{
						CLog.LogEx("分享到链接为空！ ：");
					}
				}
				catch (Exception e) {
					CLog.LogEx("！！webservice 上传 错误信息 ：e =" + e.toString());
		        	Log.e("e =", e.toString());
		        }
				
		}catch (Exception e) {
			CLog.LogEx("！！FTP 配置参数 错误信息 ：e =" + e.toString());
			Log.e("!!e =", e.toString());
        }
		
	}
	
	public void shareToFTP()
	{
		
	}
	/**
	 * An empty type list accepts any file; otherwise the name must end with "." plus one listed
	 * type, ignoring case, e.g. "pdf,doc" accepts "a.PDF". Entries are not trimmed, so "pdf, doc"
	 * never matches ".doc".
	 */
	public boolean checkFileType(String fileName ,String fileType)
	{
		boolean bRet = true;
		if(fileType.length() >0)
		{
			String[] list = fileType.split(",");
			boolean bFind = false;
			for(String one : list)
			{
				if(fileName.toLowerCase().endsWith("." + one.toLowerCase())){
					bFind =true;
					break;
				}
			}
			if(!bFind)
			{
				Toast.makeText(mUIController, "不支持此格式的文件", Toast.LENGTH_SHORT).show();
				bRet = false;
			}
		}
		return bRet;
	}
	/**
	 * Counts the size by reading the whole file in 65535-byte chunks, so an unreadable file fails
	 * here with a toast. Empty files are rejected, and a size equal to the limit passes, e.g.
	 * 1048576 bytes with a 1048576 limit returns true.
	 */
	private boolean checkFileSize(String filePath,long maxUploadSize)
	{
		boolean bRet = false;
		File file = new File(filePath);
		long fileSize = 0;
		try (FileInputStream fis=new FileInputStream(filePath))
		{
			int nread;
			byte[] buffer=new byte[65535];
	        while((nread = fis.read(buffer)) !=-1)
	        {
	        	fileSize += nread;
	        }
		}
		catch (Exception e) {
			CLog.LogEx(e.toString());
			Toast.makeText(mUIController, "读取文件失败", Toast.LENGTH_SHORT).show();
			return bRet;
        }
		
		if(file == null) {
			Toast.makeText(mUIController, "未添加文件...", Toast.LENGTH_SHORT).show();
		} else if (fileSize <= 0){
			Toast.makeText(mUIController, "文件大小为0，请确认文件有效并包含内容", Toast.LENGTH_SHORT).show();
		} else if (fileSize <= maxUploadSize) {
			bRet = true;
		} else {
			Toast.makeText(mUIController, "文件太大...", Toast.LENGTH_SHORT).show();
		}
		
		return bRet;
	}

	/**
	 * Reads EquipUniqueCode from appdata.dat in internal storage, returning "" when the key is
	 * absent; saveEquipUniqueCode writes the same key to the same path, so both path builds must
	 * stay identical.
	 */
	public String getEquipUniqueCode() //获取设备唯一的特征码
	{
		
    	File file = mUIController.getFilesDir();
		String szSavePath = "";
		if (null != file) 
	    	szSavePath = file.getAbsolutePath();
	    
	    //读取设备唯一特征码
        String filepath = szSavePath + File.separator + "appdata.dat";
    	CIniFile  iniFile = new CIniFile();
        iniFile.m_szPath = filepath;
        CLog.LogEx("AndroidJS::getEquipUniqueCode,filepath=" + filepath);
        String sEquipUniqueCode = iniFile.GetVal("EquipUniqueCode", "");
        CLog.LogEx("AndroidJS::getEquipUniqueCode,sEquipUniqueCode=" + sEquipUniqueCode);
        return sEquipUniqueCode;
	}	
	//保存设备特征码
	public void saveEquipUniqueCode(String sValue)
	{
    	File file = mUIController.getFilesDir();
		String szSavePath = "";
		if (null != file) 
	    	szSavePath = file.getAbsolutePath();
	    
	    //保存设备唯一特征码
        String filepath = szSavePath + File.separator + "appdata.dat";
    	CIniFile  iniFile = new CIniFile();
        iniFile.m_szPath = filepath;
        iniFile.SetVal("EquipUniqueCode",sValue);
	}
	
	//获取本地文件集合
	public String getLocalFileList(String jsonStr)
	{
		// Scans all of external storage for files of one type and returns their absolute paths as
		// a JSON array; map keys are paths, so each file appears once, in HashMap order. Any
		// failure returns "[]".
		try
		{
		    JSONObject jsonObject = new JSONObject(jsonStr);
		    if(jsonObject != null)
		    {
		    	String fileType = jsonObject.optString("filetype");

		    	File home = Environment.getExternalStorageDirectory(); 
		    	Map<String,String> map = new HashMap<String,String>();
		    	getFileList(home,fileType,map);
		    	
		    	JSONArray jsonary = new JSONArray();
				Set<Map.Entry<String, String>> entrySet = map.entrySet();  
				for (Map.Entry<String, String> entry : entrySet) {  
					jsonary.put(entry.getKey());
				}
				
				return jsonary.toString();
		    }
		}
		catch(Exception e){
		}
		return "[]";
	}
	/**
	 * Depth-first: subdirectories are walked before the current directory's matches are added.
	 * listFiles returns null for unreadable directories, which are then skipped.
	 */
	public void getFileList(File parentFile,String type,Map<String,String> map)
	{
		File[] children = parentFile.listFiles();
		if(children == null)
			return;
		for(File childfile:children){
		     if(childfile.isDirectory()){
		         getFileList(childfile,type,map);
		     }
		}
		File[] files = parentFile.listFiles(new Filter(type));
		if(files == null)
			return;
		for(File file : files)
		{
			map.put(file.getAbsolutePath(), file.getName());
		}			    
   	}
	/**
	 * Matches the suffix in the given case or all upper case only, e.g. type "jpg" accepts "a.jpg"
	 * and "a.JPG" but not "a.Jpg". The filter does not check for directories, so a directory
	 * ending in the suffix is added too.
	 */
	class Filter implements FilenameFilter { 
		String mType="";
		public Filter(String type){
			mType = "." + type;
		}
	     public boolean accept(File dir, String name){ 
	    	 return name.endsWith(mType) || name.endsWith(mType.toUpperCase()); 
	     }
	}
	/**
	 * For each path, first calls the page's getFileType with the path quoted as a JSON string,
	 * then loads the upload URL built from Settings with the file name URL-encoded, e.g. "my
	 * file.pdf" becomes "my+file.pdf". A non-string element ends the loop silently.
	 */
	public void SubmitLocalFile(String jsonStr)//提交本地文件
	{
		try
		{
			JSONArray jsonArray = new JSONArray(jsonStr);
			for(int index=0;index<jsonArray.length();index++) {
				String filePath = (String)jsonArray.get(index);
				
				mUIController.loadUrl("javascript:getFileType(" + JSONObject.quote(filePath) + ")");
				
				File imageFile = new File(filePath);
				String fileName = imageFile.getName();
				try
				{
					String url = Settings.getInstance().HttpPrefix  
							+ Settings.getInstance().ServerHost
							+ Settings.getInstance().UploadFileUrlSuffix
							+ "&fileName=" + URLEncoder.encode(fileName, "UTF-8");
					mUIController.loadUrl(url);
				}
				catch(Exception e)
				{
					
				}				
			}
		}catch(Exception e)
		{
			
		}
	}
	//银联支付
	public void UnionPay(String jsonStr){
		// Parses the JSON and passes it to UPPay; parse or payment errors only print a stack
		// trace.
		CLog.LogEx("Android::UnionPay,jsonStr=" + jsonStr);
		try
		{
			JSONObject jsonObj = new JSONObject(jsonStr);

			UPPay upPay = new UPPay(mUIController);
			upPay.pay(jsonObj);

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}
	//推送管理员
	public String tuisongAdmin() {
		// Returns the push registration ID with "-2" appended, e.g. "abc" becomes "abc-2"; with no
		// ID yet the empty string is returned unchanged.
		String szRidID = "";
	 	if(mUIController != null)
			szRidID = JPushInterface.getRegistrationID(mUIController.getApplicationContext());
		if(!szRidID.isEmpty())
			szRidID = szRidID +"-2";
		return szRidID;
    } 
}
