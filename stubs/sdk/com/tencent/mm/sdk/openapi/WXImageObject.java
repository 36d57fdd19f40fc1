// Stand-in for the WeChat SDK's image content, written for this project.
package com.tencent.mm.sdk.openapi;

public class WXImageObject implements WXMediaMessage.IMediaObject
{
	public String imagePath;

	public void setImagePath(String path)
	{
		imagePath = path;
	}
}
