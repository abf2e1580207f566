// Stand-in for the WeChat SDK's BaseResp, which cannot be had here: an answer WeChat hands back.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;
	public String errStr;

	public abstract int getType();
}
