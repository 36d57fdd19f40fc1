/*
 * Reports a failed multimedia download with a short toast on the given context, implementing the
 * multimedia package's failure listener of the same simple name, hence the fully qualified
 * interface.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.content.Context;
import android.widget.Toast;


final class DownloadFailureListener implements cn.com.pelrara.publicinspect_taiyuan.multimedia.DownloadFailureListener {
	final CheckTaskActivity activity;
	final Context context;

	DownloadFailureListener(final CheckTaskActivity activity,
			final Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onFailure() {
		Toast.makeText(context, "下载多媒体失败", Toast.LENGTH_SHORT).show();
	}
}
