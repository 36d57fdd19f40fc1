package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKPoiInfo;

final class GeocodeResultListener implements AddrResultCallback
{
	GeocodeResultListener(MyMapActivity activity)
	{
		this.activity = activity;
	}

	final MyMapActivity activity;

	/**
	 * The long-pressed point's address is shown as a tapped place is, and the point becomes the selection that the
	 * route button leads to.
	 */
	@Override
	public final void onAddrResult(MKAddrInfo result)
	{
		MKPoiInfo poi = new MKPoiInfo();
		poi.name = result.strAddr;
		poi.address = result.strAddr;
		poi.pt = result.geoPt;
		new PoiSelectionListener(activity).onPoiSelected(poi);
	}
}
