// Stand-in for the WeChat SDK's API factory, written for this project. WeChat is another app: whether it is
// installed is a setting (wxAppInstalled, off unless set). Registering and sending succeed only when it is
// installed; the last request handed to it is kept in lastRequest.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory
{
	public static boolean wxAppInstalled;
	public static BaseReq lastRequest;

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature)
	{
		return new IWXAPI()
		{
			public boolean registerApp(String id)
			{
				return wxAppInstalled;
			}

			public boolean sendReq(BaseReq req)
			{
				if (!wxAppInstalled)
				{
					return false;
				}
				lastRequest = req;
				return true;
			}

			public boolean isWXAppInstalled()
			{
				return wxAppInstalled;
			}
		};
	}
}
