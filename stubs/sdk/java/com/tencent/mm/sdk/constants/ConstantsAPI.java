// Stand-in for the WeChat SDK's ConstantsAPI, which cannot be had here. The values and
// the extra names are this stand-in's own: the extras are what its handleIntent reads a pay
// answer from, in the intent that starts the WXPayEntryActivity.
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
	/**
	 * The WeChat SDK's own value is 5, so comparing with a literal misses this.
	 */
	public static final int COMMAND_PAY_BY_WX = 30;

	/** int: the command the answer belongs to (COMMAND_PAY_BY_WX). */
	public static final String EXTRA_COMMAND_TYPE = "standin_wx_command_type";
	/** int: 0 for a payment made, anything else for one not made. */
	public static final String EXTRA_ERR_CODE = "standin_wx_err_code";
	/** String: a word on the error, if any. */
	public static final String EXTRA_ERR_STR = "standin_wx_err_str";

	private ConstantsAPI() {
	}
}
