/*
 * Activity that inherits all of its behaviour from WXPayEntryActivityEx and only logs a fixed tag
 * when constructed.
 */
package com.zaltalor.cloudprint.wxapi;

import com.syretix.log.CLog;

import net.sourceforge.simcpux.wxapi.WXPayEntryActivityEx;

public class WXPayEntryActivity extends WXPayEntryActivityEx{
	public WXPayEntryActivity()
	{
		CLog.LogEx("public WXPayEntryActivity,fabrikamcloud");
	}
}
