/*
 * Application object that sets up Settings, caches the package name and owns the one DownloadMgr
 * shared by activities. The resource helpers resolve names like "activity_scan_file" inside the
 * cached package, so they need onCreate to have run first.
 */
package com.syretix.app;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.syretix.config.Settings;
import com.syretix.log.CLog;

public class ISecApplication extends Application {

	private String mPackageName = "";	
	/**
	 * Created with the application, so every activity reaching it through getApplicationContext
	 * sees the same job list.
	 */
	private DownloadMgr mDownloadMgr = new DownloadMgr();
	
	@Override
	public void onCreate() {
		super.onCreate();
		Settings.initial(this);
		mPackageName = this.getAppPackageName();
		CLog.LogEx("ISecApplication, onCreate, mPackageName=" + mPackageName);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
	
	public String getAppPackageName(){
		String result = "";
		PackageManager pm = null;
		PackageInfo info = null;
		try {
			pm = this.getPackageManager();
			info = pm.getPackageInfo(this.getPackageName(), 0);
			result = info.packageName;
		} catch(PackageManager.NameNotFoundException ex) {
			// If the package manager cannot find its own package, the context's package name is
			// used directly.
			result = this.getPackageName();
		}	
		return result;
	}
	
	public int getResId(String name, String resType) {
		int resId = 0;
		// An empty name or type returns 0 without a lookup; getIdentifier also returns 0 when
		// nothing matches.
		if((name.length() <= 0) || (resType.length() <= 0))
			return resId;
		Resources res = this.getResources();
		resId	= res.getIdentifier(name, resType, mPackageName);		
		return resId;
	}
	
	public int getLayoutResId(String name) {
		int resId = this.getResId(name, "layout");
		return resId;
	}
	
	public int getStringResId(String name) {
		int resId = this.getResId(name, "string");
		return resId;
	}	
	
	public DownloadMgr getDownloadMgr() {
		return this.mDownloadMgr;
	}
}
