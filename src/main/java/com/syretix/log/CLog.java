/*
 * Writes each message at verbose level under the fixed tag CLog, one caller at a time.
 */
package com.syretix.log;

import android.util.Log;

/**
 * @Description: 日志类
 */
public class CLog
{
	/**
	 * @Description: 记录日志
	 * @param szMsg : 日志信息
	 */
	public static synchronized void LogEx(String szMsg)
	{
		Log.v("CLog",szMsg);
	}
}
