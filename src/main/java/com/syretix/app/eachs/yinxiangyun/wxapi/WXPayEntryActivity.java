/*
 * Inherits every behavior from WXPayEntryActivityEx; constructing it only adds one log line
 * afterward.
 */
package com.syretix.app.eachs.yinxiangyun.wxapi;

import com.syretix.log.CLog;

import net.sourceforge.simcpux.wxapi.WXPayEntryActivityEx;

@SuppressWarnings("WeakerAccess")
public class WXPayEntryActivity extends WXPayEntryActivityEx {
    public WXPayEntryActivity(){
        super();
        // The tag names this package's variant in the log.
        CLog.LogEx("public WXPayEntryActivity,yinxiangyun");
    }
}
