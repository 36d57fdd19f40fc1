// Stand-in for the WeChat SDK's request base class, written for this project.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq
{
	public String transaction;
}
