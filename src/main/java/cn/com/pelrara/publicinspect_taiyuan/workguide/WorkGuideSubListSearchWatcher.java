/*
 * Shows the sub-type list's cancel button when the search text present before an edit is not
 * empty.
 */
package cn.com.pelrara.publicinspect_taiyuan.workguide;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class WorkGuideSubListSearchWatcher implements TextWatcher {
	final WorkGuideSubListActivity activity;

	public final void afterTextChanged(Editable s) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (s == null || "".equals(s))
			return;
		// This watcher never hides the button.
		activity.cancelButton.setVisibility(View.VISIBLE);
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	WorkGuideSubListSearchWatcher(WorkGuideSubListActivity a) {
		activity = a;
	}
}
