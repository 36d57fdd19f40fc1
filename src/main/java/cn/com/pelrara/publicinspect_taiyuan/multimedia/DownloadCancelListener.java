/*
 * Requests cancellation of the given download task, with thread interruption allowed, when the
 * user cancels its progress dialog.
 */
package cn.com.pelrara.publicinspect_taiyuan.multimedia;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnCancelListener 
{
	/** 外部调用者 */
	final DownloadTask task;
	
	DownloadCancelListener(DownloadTask task)
	{
		this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		task.cancel(true);
	}
}
