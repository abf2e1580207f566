/*
 * Checks a JSON upgrade reply against the installed app's version code and, if the offered version
 * is newer, asks the user on the UI thread whether to update. Accepting opens a progress dialog
 * and starts a background thread that streams the APK from the reply's URL into a download folder
 * on external storage, posting progress back to the UI thread. The finished file is installed only
 * if its package name and signing set match the running app, and a cancelled download is deleted.
 * checkUpdate must run first, because it sets the URL and version used later, and the download
 * callbacks use the dialog that showDownloadDialog stores.
 */
package com.syretix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.syretix.app.ISecApplication;
import com.syretix.common.CCommonFun;
import com.syretix.log.CLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import org.json.simple.JSONObject;

public class UpdateManager  {
	
	private Dialog mDownloadDialog;
	/**
	 * Set by the cancel button on the UI thread and polled by the download thread after each
	 * chunk; nothing in this class sets it back to false.
	 */
	private boolean cancelUpdate = false;
	Activity mMainActivity = null ;
	private ProgressBar mProgressBar = null ;
	private int mNewVersionCode = 0 ;
	/**
	 * Set by checkUpdate from the reply's "url" key and read by the download thread.
	 */
	protected String mApkURL = null ;
	/**
	 * Assigned by the download thread only when external storage is mounted; installApk builds the
	 * APK path from it.
	 */
	private String mSavePath ;
	
	/**
	 * The same name is used to write the download and to locate it for installing.
	 */
	public static String APK_FILE_NAME = "cloudprint.apk" ;
	
	
	public UpdateManager(Activity ui)
	{
		this.mMainActivity = ui ;
	}
	
	
	
	/**
	 * The reply must contain both errcode and errmsg; an update is offered only when errcode is
	 * "0" and the name, version and url keys are all present.
	 */
	public void checkUpdate( String data )
    {
    	JSONObject json = CCommonFun.ParseJson(data) ;

    	if( json == null )
    	{
    		CLog.LogEx("!!UpdateManager, checkUpdate failed,data="+data) ;
    		return  ;
    	}
    	
    	String errcode = json.get( "errcode").toString() ;
	    String errmsg = json.get( "errmsg").toString() ;
	    
	    CLog.LogEx("升级数据，errcode="+errcode) ;
	    CLog.LogEx("升级数据，errmsg="+errmsg) ;
    	
	    
    	if( errcode.compareTo("0") == 0  //返回成功
    	  && json.containsKey("name")
    	  && json.containsKey("version") 
    	  && json.containsKey("url") )
    	{
	      String name = json.get("name").toString() ;
	      String version = json.get("version").toString() ;
	      this.mNewVersionCode = CCommonFun.ParseInt(version) ;
	      mApkURL =   json.get("url").toString() ;
	      
	      // For example, with installed versionCode 11, a server version "12" opens the dialog,
	      // while "11" or "10" does nothing.
	      if(needUpdate(this.mNewVersionCode)) 
	      {
	    	  showNewVersionDialog();
	      }
    	}
    }
	
	
	private  void  showNewVersionDialog() 
	{
		if( this.mMainActivity == null )
		{
			CLog.LogEx("!!UpdateManager,showNewVersionDialog,mMainActivity=null") ;
			return ;
		}
		
		// Posted to the UI thread so the dialog is built there, whichever thread calls
		// checkUpdate.
		this.mMainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() 
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(mMainActivity);
				builder.setTitle("软件更新");
				builder.setMessage("检测到新版本，立即更新吗");
				builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog();
					}
				});
				
				// Declining stores nothing, so the next checkUpdate call asks again.
				builder.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
					}
				});
				
				Dialog dialog = builder.create();
				dialog.show();
			}});
	}
		/**
		 * Strictly greater than the installed code; if the activity is null the installed code
		 * counts as 0, so any positive version qualifies.
		 */
		private boolean needUpdate(int iVersionCode)
		{
			return iVersionCode > this.getCurrentVersionCode() ;
		}
		
		
		private int getCurrentVersionCode()
		{
			// Stays 0 when the activity is missing or the package lookup throws.
			int versionCode = 0;
			
			if( this.mMainActivity == null )
				return 0 ;
			
			try {
				// 获取软件版本号，对应AndroidManifest.xml下android:versionCode
					PackageManager pManager = this.mMainActivity.getPackageManager();
					PackageInfo pInfo = pManager.getPackageInfo(this.mMainActivity.getPackageName() ,	0);
					versionCode = pInfo.versionCode;
				
				} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
		
			return versionCode;
		}
		
		/**
		 * Called from the dialog's click handler, so it runs on the UI thread; the layout and the
		 * progress bar id are resolved by name through the application's getResId.
		 */
		private void showDownloadDialog() 
		{
			
			  AlertDialog.Builder builder = new AlertDialog.Builder(this.mMainActivity);
			  builder.setTitle("正在更新");
			  // 给下载对话框增加进度条
			  final LayoutInflater inflater = LayoutInflater.from(this.mMainActivity);
			  View v =
					  inflater.inflate( ( (ISecApplication)this.mMainActivity.getApplicationContext()) . getResId("progress","layout" ), null);
			  mProgressBar = (ProgressBar) v.findViewById(( (ISecApplication)this.mMainActivity.getApplicationContext()) . getResId("update_progress","id" ) );	 
			  builder.setView(v);
			  // 取消更新
			  builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				  @Override
				  public void onClick(DialogInterface dialog, int which) 
				  {
					  dialog.dismiss();
					  // 设置取消状态
					  cancelUpdate = true;
				  	}
			  
			  });
			  this.mDownloadDialog = builder.create();
			  this.mDownloadDialog.show();
			  
			  // The download starts right after the dialog is shown, and the bar is already stored
			  // for updateDownloadProgress.
			  downloadApk();
		}
		
		private void downloadApk() 
		{
			// A new thread on each call, so the network and file work stay off the UI thread.
			new DownloadApkThread().start();
		}
		
		private class DownloadApkThread extends Thread
		{
			@SuppressWarnings("deprecation")
			@Override
				public void run() 
			{
				try {
					// 判断SD卡是否存在，并且是否具有读写权限
					if (Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED))
					{
						// 获得存储卡的路径
						String sdpath = Environment.getExternalStorageDirectory()+ "/";
						mSavePath = sdpath + "download";
						
						
						URL url = new URL(mApkURL);
						// 创建连接
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						conn.connect();
						// 获取文件大小
						int length = conn.getContentLength();
						// 创建输入流
						InputStream is = conn.getInputStream();
			
						File file = new File(mSavePath);
						// 判断文件目录是否存在
						if (!file.exists())
						{
							file.mkdir();
						}
						File apkFile = new File(mSavePath, APK_FILE_NAME );
						FileOutputStream fos = new FileOutputStream(apkFile);
						int count = 0;
						// 缓存
						byte buf[] = new byte[1024];
						// 写入到文件中
						do {
							int numread = is.read(buf);
							count += numread;
							// 计算进度条位置
							int progress = (int) (((float) count / length) * 100);
							// 更新进度
							updateDownloadProgress(progress);
							// A non-positive read marks end of stream; onDownloadSucc dismisses
							// the dialog and starts the install.
							if (numread <= 0) 
							{
								// 下载完成 安装
								onDownloadSucc();
								break;
							}
							// 写入文件
							fos.write(buf, 0, numread);
						} while (!cancelUpdate);// 点击取消就停止下载.
				
						// The partial file is removed so installApk cannot find it later.
						if( cancelUpdate )
							apkFile.delete() ;
						
						fos.close();
						is.close();
					}
		
				} catch (MalformedURLException e) {
						// Any connection or file error dismisses the dialog through
						// onDownloadFail.
						onDownloadFail() ;
						e.printStackTrace();
					
				} catch (IOException e) 
					{
						onDownloadFail() ;
						e.printStackTrace();
					}

		}
	}
		

	/**
	 * Called on the download thread; the bar is changed only inside runOnUiThread, since views
	 * belong to the UI thread.
	 */
	protected   void   updateDownloadProgress( final int progress )
	{
		if( this.mMainActivity == null )
			return ;
		
		if( this.mProgressBar == null )
			return ;
		
		this.mMainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() 
			{
				mProgressBar.setProgress( progress);
			}
		});
	}
	
	protected  void onDownloadSucc()
	{
		CLog.LogEx("安装包下载成功") ;
		// Runs on the download thread, before installApk posts the install intent.
		this.mDownloadDialog.dismiss() ;
		this.installApk() ;
	}
	
	protected  void onDownloadFail()
	{
		CLog.LogEx("!!安装包下载失败") ;
		this.mDownloadDialog.dismiss() ;
	}
	
	
	// 安装apk
	public void  installApk( ) 
	{
	   // The checks run in order: file exists, activity present, signature matches; only then is
	   // an ACTION_VIEW intent with a file URI and the package-archive MIME type posted to the UI
	   // thread.
	   CLog.LogEx("installApk,1,mSavePath="+mSavePath) ;
		
	   final File apkfile = new File( this.mSavePath, APK_FILE_NAME );
	   
	   if (!apkfile.exists())
	   {
		   CLog.LogEx("!!installApk,文件不存在,mSavePath="+mSavePath) ;
		   return ;
	   }

	   if( this.mMainActivity == null )
	   {
		   CLog.LogEx("!!installApk,mMainActivity="+this.mMainActivity) ;
		   return ;
	   }

	   if( !isSignedLikeCurrentApp( apkfile ) )
	   {
		   CLog.LogEx("!!installApk,安装包签名不匹配,mSavePath="+mSavePath) ;
		   // A package with a mismatched signature is deleted so it does not stay in the download
		   // folder.
		   apkfile.delete() ;
		   return ;
	   }
	
	   this.mMainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() 
			{
				CLog.LogEx( "****************installApk**************,1") ;
				Intent i = new Intent(Intent.ACTION_VIEW);
				// NEW_TASK lets the installer start as a separate task.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	 
				i.setDataAndType(Uri.parse( "file://" + apkfile.toString()),
			  	"application/vnd.android.package-archive");
				CLog.LogEx( "****************installApk**************,2") ;
				mMainActivity.startActivity(i);
				CLog.LogEx( "****************installApk**************,3") ;
			}});

  }

	/**
	 * Returns true only when the archive parses, has at least one signature, names the same
	 * package as the running app, and its signature set equals the installed one, ignoring order
	 * and duplicates. For example, installed {A} and archive {A} gives true, but archive {A,B}
	 * gives false; any exception gives false.
	 */
	@SuppressWarnings("deprecation")
	private boolean isSignedLikeCurrentApp( File apk )
	{
		try {
			PackageManager pm = this.mMainActivity.getPackageManager();
			String pkgName = this.mMainActivity.getPackageName();
			PackageInfo archive = pm.getPackageArchiveInfo( apk.getAbsolutePath(), PackageManager.GET_SIGNATURES );
			if( archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !pkgName.equals( archive.packageName ) )
				return false ;
			PackageInfo current = pm.getPackageInfo( pkgName, PackageManager.GET_SIGNATURES );
			if( current.signatures == null || current.signatures.length == 0 )
				return false ;
			return new HashSet<Signature>( Arrays.asList( current.signatures ) )
					.equals( new HashSet<Signature>( Arrays.asList( archive.signatures ) ) ) ;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false ;
		}
	}
	
}
