// Stand-in for the WeChat SDK's text content, written for this project.
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject
{
	public String text;
}
