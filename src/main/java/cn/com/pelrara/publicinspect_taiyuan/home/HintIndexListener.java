/*
 * Keeps the chart title and the page indicator in step with the selected page. On each selection
 * it shows chartTitles[index] and moves the HintImage to the same index.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import cn.com.pelrara.publicinspect_taiyuan.widget.HintImage;
import cn.com.pelrara.publicinspect_taiyuan.widget.IndexSelectListener;

final class HintIndexListener implements IndexSelectListener {
	final HomeFragment fragment;
	final HintImage hintImage;
	
	HintIndexListener(HomeFragment fragment, HintImage paramHintImage) {
		super();
		this.fragment = fragment;
		hintImage = paramHintImage;
	}
	
	@Override
	public final void onPageSelected(int index) {
		// index must lie within chartTitles, or the lookup throws ArrayIndexOutOfBoundsException.
		fragment.chartTitle.setText(fragment.chartTitles[index]);
		hintImage.setSelection(index);
	}
}
