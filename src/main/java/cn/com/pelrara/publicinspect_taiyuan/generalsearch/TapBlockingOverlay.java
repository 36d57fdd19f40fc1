/*
 * Item overlay that takes taps on its markers and does nothing with them. A tap on the map itself
 * still runs the base handler and then returns false, so the tap is not marked as handled here.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public abstract class TapBlockingOverlay extends ItemizedOverlay {

	/**
	 * 构造函数
	 * @param defaultMaker
	 * @param mapView
	 */
	public TapBlockingOverlay(Drawable defaultMaker, MapView mapView) {
		super(defaultMaker, mapView);
	}

	/** 消除Marker点击动作 */
	@Override
	protected boolean onTap(int i) {
		return true;
	}

	/** 消除Screen点击动作 */
	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		super.onTap(p, mapView);
		return false;
	}
}
