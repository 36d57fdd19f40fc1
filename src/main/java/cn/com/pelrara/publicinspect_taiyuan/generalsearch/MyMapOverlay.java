/*
 * A TapBlockingOverlay subclass that adds only a reference to its map activity; drawing and tap
 * handling come from the parent.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.MapView;

final class MyMapOverlay extends TapBlockingOverlay
{
	MyMapOverlay(MyMapActivity activity, Drawable drawable, MapView mapView)
	{
		super(drawable, mapView);
		this.activity = activity;
	}

	final MyMapActivity activity;

}
