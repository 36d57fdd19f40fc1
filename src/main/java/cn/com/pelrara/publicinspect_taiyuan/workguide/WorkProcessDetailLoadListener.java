/*
 * Fetches the detail of the activity's process by id off the UI thread, with the activity's
 * loading flag up while the call runs. On the UI thread it shows the first returned record's name
 * and content, or a retry message when nothing came back.
 */
package cn.com.pelrara.publicinspect_taiyuan.workguide;

import android.view.View;

import cn.com.pelrara.publicinspect.TaskCallback;

import java.util.List;

final class WorkProcessDetailLoadListener implements TaskCallback {
	final WorkProcessDetailActivity activity;

	public final Object doInBackground() {
		// Set inside doInBackground, so the flag is raised on the worker thread rather than before
		// the task starts.
		activity.loading = true;
		return WorkGuideService.getWorkProcessDetail(activity.process.getId());
	}

	public final void onPostExecute(Object result) {
		activity.loading = false;
		List data = (List) result;
		// Null and an empty list both end here, and msgView stays visible with the retry text.
		if (data == null || data.size() == 0) {
			activity.msgView.setText("获取信息失败，请点击重试!");
			return;
		}
		// Only the first record is used; any further ones are ignored.
		WorkProcess detail = (WorkProcess) data.get(0);
		activity.msgView.setVisibility(View.GONE);
		activity.titleView.setText(detail.getName());
		activity.contentView.setText(detail.getContent());
	}

	WorkProcessDetailLoadListener(WorkProcessDetailActivity a) {
		activity = a;
	}
}
