/*
 * Keeps a counter label of the form "n/200" in step with the description field, caching the latest
 * text in onTextChanged and showing its length in afterTextChanged.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.text.Editable;
import android.text.TextWatcher;

final class DescriptionCounterWatcher implements TextWatcher {
	final CheckTaskActivity activity;
	/**
	 * Starts as "" so the counter reads "0/200" if afterTextChanged runs first; Android calls
	 * onTextChanged before afterTextChanged for each edit.
	 */
	CharSequence text;

	DescriptionCounterWatcher(final CheckTaskActivity activity) {
		this.activity = activity;
		this.text = "";
	}

	@Override
	public final void afterTextChanged(final Editable s) {
		activity.descCounter.setText(text.length() + "/200");
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
		text = s;
	}
}
