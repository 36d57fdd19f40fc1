package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import com.baidu.mapapi.search.MKAddrInfo;

final class GeocodeResultListener implements AddrResultCallback
{
	GeocodeResultListener(MyMapActivity activity)
	{
		this.activity = activity;
	}

	final MyMapActivity activity;

	/**
	 * Receives geocoding results but takes no action on them.
	 */
	@Override
	public final void onAddrResult(MKAddrInfo result)
	{
	}
}
