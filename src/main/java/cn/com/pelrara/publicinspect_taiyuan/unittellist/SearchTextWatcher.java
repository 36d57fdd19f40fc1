/*
 * Shows the search box's clear button while the box holds text and hides it once empty, deciding
 * from the final text in afterTextChanged, while beforeTextChanged can only make it visible.
 */
package cn.com.pelrara.publicinspect_taiyuan.unittellist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	final TelListActivity activity;

	SearchTextWatcher(final TelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
		if (s != null && s.length() > 0) {
			activity.cancelButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void afterTextChanged(final Editable s) {
		activity.cancelButton.setVisibility(s != null && s.length() > 0
				? View.VISIBLE : View.GONE);
	}
}
