/*
 * Receives each accepted location fix that the locating service's listener forwards.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import com.baidu.location.BDLocation;

public abstract interface LocationCallback
{
	public abstract void onLocation(BDLocation location);
}
