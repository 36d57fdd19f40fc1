// Stand-in for the WeChat SDK's message body, written for this project.
package com.tencent.mm.sdk.openapi;

public final class WXMediaMessage
{
	public interface IMediaObject
	{
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;
}
