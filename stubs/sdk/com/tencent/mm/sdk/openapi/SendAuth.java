// Stand-in for the WeChat SDK's authorization request, written for this project.
package com.tencent.mm.sdk.openapi;

public final class SendAuth
{
	public static class Req extends BaseReq
	{
		public String scope;
		public String state;
	}
}
