/*
 * Routes the broadcasts registered by ApkUpdateActivity to that activity's views. Progress updates
 * the bar and percentage, and undone shows a toast and closes the screen. Any other action, which
 * among the registered ones can only be done, schedules an ApkUpdateFinisher.
 */
package cn.com.pelrara.publicinspect_taiyuan.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;

final class ApkUpdateReceiver extends BroadcastReceiver {
	final ApkUpdateActivity activity;

	ApkUpdateReceiver(ApkUpdateActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_PROGRESS".equals(action)) {
			int size = intent.getIntExtra("size", 0);
			// 有下载名称且下载大小和总大小有效时更新进度
			if (activity.apkName != null && size >= 0 && activity.totalSize > 0) {
				this.activity.progressBar.setProgress(size);
				// The float ratio is capped at 1. For example, 300 of 1200 bytes gives 0.25, which
				// shows as 25%.
				int progress = (int)(((float) size / (float) activity.totalSize) >= 1f ?  100 : 100 * ((float) size / (float) activity.totalSize));
				this.activity.resultText.setText(progress + "%");
			}
		} else if ("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_UNDONE".equals(action)) {
			Toast.makeText(context, "当前下载已经取消", Toast.LENGTH_LONG).show();
			AppLog.i("[ApkUpdateActivity]", "第一次finish");
			activity.finish();
	    }else{
			try{
				// The Handler binds to the looper of the thread running onReceive, which is the
				// main thread, so the finisher may touch views 500 ms later.
				Handler handler = new Handler();
				ApkUpdateFinisher finisher = new ApkUpdateFinisher(this);					
				handler.postDelayed(finisher, 500);
			}catch(Exception ex){
				AppLog.e("[ApkUpdateActivity]", "延时进度条出错");
			}
		}
	}
}
