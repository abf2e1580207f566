/*
 * Inherits every behavior from WXPayEntryActivityEx; constructing it only adds one log line.
 */
package com.syretix.app.eachs.superyunjiayin.wxapi;

import com.syretix.log.CLog;

import net.sourceforge.simcpux.wxapi.WXPayEntryActivityEx;

public class WXPayEntryActivity extends WXPayEntryActivityEx {
    public WXPayEntryActivity(){
        super();
        // The tag names this package's variant in the log.
        CLog.LogEx("public WXPayEntryActivity,superyunjiayin");
    }
}
