// Stand-in for the WeChat SDK's BaseResp: a reply from the WeChat app. The stand-in never makes
// one (see WXAPIFactory), so no payment is ever reported as done.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;

	public abstract int getType();
}
