/*
 * Subclasses WXPayEntryActivityEx for this package, logging the filecircle tag when it is
 * constructed.
 */
package com.syretix.app.eachs.cloudsharing.wxapi;

import com.syretix.log.CLog;

import net.sourceforge.simcpux.wxapi.WXPayEntryActivityEx;

public class WXPayEntryActivity extends WXPayEntryActivityEx {
	public WXPayEntryActivity() {
		CLog.LogEx("public WXPayEntryActivity,filecircle");
	}
}
