/*
 * Resolves img src values for Html text. Each src is parsed as a decimal resource id, loaded from
 * the fragment's resources and given bounds equal to its intrinsic size.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class HomeImageGetter implements Html.ImageGetter {
	final HomeFragment fragment;
	
	HomeImageGetter(HomeFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final Drawable getDrawable(String src) {
        // A src that is not a number throws NumberFormatException.
        int id = Integer.parseInt(src);
        Drawable d = fragment.getResources().getDrawable(id);
        // Without bounds the drawable keeps empty bounds and draws at zero size.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
	}
}
