/*
 * Shows the clear button of ServerItemListActivity while the search field is being edited.
 */
package cn.com.pelrara.publicinspect_taiyuan.serverprovider;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ServerItemSearchWatcher implements TextWatcher {

	final ServerItemListActivity activity;

	ServerItemSearchWatcher(ServerItemListActivity a) {
		activity = a;
	}

	public final void afterTextChanged(Editable s) {

	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

		if (s != null && !"".equals(s)) {
			// The activity's clear handler hides the button again.
			activity.clearButton.setVisibility(View.VISIBLE);
		}
	}

	public final void onTextChanged(CharSequence s, int start,
			int before, int count)
	{

	}
}
