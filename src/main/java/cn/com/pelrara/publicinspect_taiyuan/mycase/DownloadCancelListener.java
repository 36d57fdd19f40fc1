/*
 * Cancels the case-list download when the user cancels its progress dialog and shows a toast, but
 * only while the task is neither cancelled nor finished, so a repeated cancel shows no second
 * toast.
 */
package cn.com.pelrara.publicinspect_taiyuan.mycase;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {
	
	final DownloadAsyncTask task;
	
	DownloadCancelListener(DownloadAsyncTask task) {

		this.task=task;
		
	}

	@Override
	public void onCancel(DialogInterface dialog) {

		// 终止异步任务
		if((!task.isCancelled())&&(task.getStatus()!= AsyncTask.Status.FINISHED)){
			task.cancel(true);
			Toast.makeText(task.controller.context, "已取消查询案件", Toast.LENGTH_SHORT).show();
		}
	}

}
