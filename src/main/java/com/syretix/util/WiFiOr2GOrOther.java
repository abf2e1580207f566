/*
 * Sorts the active network into the int codes declared here. No network, or one that is not
 * connected, gives 0 and Wi-Fi gives 5. A mobile network gives WAP when its extra info mentions
 * "wap" in any case, and otherwise 2G, 3G or 4G from its subtype, so callers only ever see these
 * six values.
 */
package com.syretix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * @Description: 判断当前网络类型
 */
public class WiFiOr2GOrOther {

	/** 没有网络 */
	public static final int NETWORKTYPE_INVALID = 0;
	/** wap 网络 */
	public static final int NETWORKTYPE_WAP = 1;
	/** 2G 网络 */
	public static final int NETWORKTYPE_2G = 2;
	/** 3G 网络 */
	public static final int NETWORKTYPE_3G = 3;
	/** 4G 网络 */
	public static final int NETWORKTYPE_4G = 4;
	/** WiFi 网络 */
	public static final int NETWORKTYPE_WIFI = 5;

	/**
	 * @Description: 取得网络类型
	 * @param context : 上下文
	 * @return 0 无网络，1 wap，2 2G，3 3G，4 4G，5 WiFi
	 */
	public static int getNetWorkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();

		// getActiveNetworkInfo returns null when no network is active, so that case is checked
		// before any getter is used.
		if (networkInfo == null || !networkInfo.isConnected()) {
			return NETWORKTYPE_INVALID;
		}

		int type = networkInfo.getType();
		if (type == ConnectivityManager.TYPE_WIFI) {
			return NETWORKTYPE_WIFI;
		}
		if (type == ConnectivityManager.TYPE_MOBILE) {
			String proxyInfo = networkInfo.getExtraInfo();
			// The WAP test runs before the subtype lookup, so an LTE connection whose extra info
			// is "cmwap" still reports 1.
			if (proxyInfo != null && proxyInfo.toLowerCase().contains("wap")) {
				return NETWORKTYPE_WAP;
			}
			return getMobileType(networkInfo.getSubtype());
		}
		// Connected types other than Wi-Fi and mobile, such as Ethernet, also report 0.
		return NETWORKTYPE_INVALID;
	}

	/**
	 * @Description: 由移动网络子类型得到 2G/3G/4G
	 */
	private static int getMobileType(int subType) {
		switch (subType) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return NETWORKTYPE_2G;
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return NETWORKTYPE_3G;
		case TelephonyManager.NETWORK_TYPE_LTE:
		case TelephonyManager.NETWORK_TYPE_NR:
			return NETWORKTYPE_4G;
		// Any subtype not listed, including an unknown one, falls back to 2G.
		default:
			return NETWORKTYPE_2G;
		}
	}
}
