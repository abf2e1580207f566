/*
 * Integer codes for app events and screens: 80x for payment, file-choose, scan and webview-reload
 * events, 90x for shared-file upload states, plus 10 and 1000. All values differ, so one switch
 * can tell them apart.
 */
package com.syretix.common;

public class XMessages {
	public final static int WT_EVENT_USE_UNIONPAY = 10;
	public final static int WT_EVENT_ALIPAY = 806;
	public final static int WT_EVENT_WECHAT_PAY = 805;
	public final static int WT_SCREEN_SCANFILE = 1000;
	public final static int WT_EVENT_CHOOSE_FILE = 804;
	public final static int WT_EVENT_SCAN_REGISTER = 803;
	public final static int WT_EVENT_REQUEST_SCAN = 802;
	public final static int WT_EVENT_RELOAD_WEBVIEW = 801;
	public final static int WT_EVENT_UPLOAD_SHARED_FILE_FAILED = 902;
	public final static int WT_EVENT_UPLOAD_SHARED_FILE_SUCCESS = 901;
	public final static int WT_EVENT_UPLOAD_SHARED_FILE_UPLOADING = 900;
	
}
