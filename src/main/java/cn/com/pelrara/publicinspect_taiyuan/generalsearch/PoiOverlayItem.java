/*
 * Map overlay item that carries an arbitrary payload object next to its point, title and snippet,
 * readable through getData.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class PoiOverlayItem extends OverlayItem
{
	public PoiOverlayItem(MyMapActivity activity, GeoPoint point, String title, String snippet, Object data)
	{
		super(point, title, snippet);
		this.activity = activity;
		this.data = data;
	}

	final MyMapActivity activity;
	private Object data;

	public final Object getData()
	{
		return this.data;
	}
}
