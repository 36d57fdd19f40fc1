/*
 * Hands the LocateService instance to clients that bind to it, through getService.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.os.Binder;

//得到服务
public final class LocateBinder extends Binder
{
	public LocateBinder(LocateService service)
	{
		this.service = service;
	}

	final LocateService service;

	public final LocateService getService()
	{
		return service;
	}
}
