/*
 * Static helpers for push and device settings: the push app key from manifest meta-data, the
 * version name, and device identifiers. Each helper returns a fallback value instead of throwing
 * when the setting cannot be read.
 */
package com.syretix.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.syretix.log.CLog;

//推送相关的工具方法
public class ExampleUtil {

	public static final String KEY_APP_KEY = "JPUSH_APPKEY";

	/**
	 * Returns true for null, for a zero-length string, or for whitespace only. For example, "  "
	 * trims to length 0 and gives true, while " a " gives false.
	 */
	public static boolean isEmpty(String s) {
		if (null == s)
			return true;
		if (s.length() == 0)
			return true;
		if (s.trim().length() == 0)
			return true;
		return false;
	}

	// 取得AppKey
	public static String getAppKey(Context context) {
		// Returns null when the package lookup fails, when the manifest has no meta-data, or when
		// the JPUSH_APPKEY entry is missing.
		Bundle metaData = null;
		String appKey = null;
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (null != ai)
				metaData = ai.metaData;
			if (null != metaData) {
				appKey = metaData.getString(KEY_APP_KEY);
			}
		} catch (PackageManager.NameNotFoundException e) {
			CLog.LogEx("!!ExampleUtil::getAppKey,catch e=" + e);
		}
		return appKey;
	}

	// 取得版本号
	public static String GetVersion(Context context) {
		try {
			PackageInfo manager = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			// Returns the manifest versionName. "Unknown" is returned only if the app's own
			// package cannot be found.
			return manager.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "Unknown";
		}
	}

	/**
	 * Returns the caller's imei argument unchanged when the device id is null or the lookup
	 * throws, for example when the phone-state permission is missing.
	 */
	public static String getImei(Context context, String imei) {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = telephonyManager.getDeviceId();
			if (deviceId != null)
				imei = deviceId;
		} catch (Exception e) {
			CLog.LogEx("!!ExampleUtil::getImei,catch e=" + e);
		}
		return imei;
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
