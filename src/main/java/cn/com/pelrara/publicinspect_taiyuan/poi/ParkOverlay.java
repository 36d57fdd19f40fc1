/*
 * Map overlay of selectable points whose taps show the tapped point's name through the activity
 * and then record its index as the selection.
 */
package cn.com.pelrara.publicinspect_taiyuan.poi;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

import cn.com.pelrara.publicinspect_taiyuan.generalsearch.TapBlockingOverlay;

import com.baidu.mapapi.map.MapView;

/**
 * 选中点图层
 * 
 */
final class ParkOverlay extends TapBlockingOverlay {
	final ChoosePoiActivity activity;

	ParkOverlay(ChoosePoiActivity activity, Drawable drawable, MapView mapView) {
		super(drawable, mapView);
		this.activity = activity;
	}

	@Override
	protected final boolean onTap(int index) {
		try {
			super.onTap(index);

			// 显示TITLE
			activity.showPoiName(index, this);

			// 保存索引
			activity.selectedIndex = index;
		} catch (Resources.NotFoundException rnfe) {
			Log.e("[ChoosePoiActivity]", "[ParkOverlay][onTap]", rnfe);
		}
		// Returns true even after a logged resource error, so the tap is always consumed; if
		// showPoiName throws, selectedIndex keeps its old value.
		return true;
	}
}
