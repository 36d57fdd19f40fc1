/*
 * Holds the title TextView of one city row, together with the adaptor that created it.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.widget.TextView;

final class CityViewHolder {
	final ChooseCityAdaptor adaptor;
	TextView titleView;

	CityViewHolder(ChooseCityAdaptor adaptor) {
		super();
		this.adaptor=adaptor;
	}
}
