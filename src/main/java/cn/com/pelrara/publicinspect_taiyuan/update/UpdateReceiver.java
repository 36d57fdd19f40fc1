/*
 * Turns the broadcasts registered by UpdateActivity into view changes. Progress updates the bar
 * and percentage, and list-items undone shows a toast and closes the screen. List-items done may
 * rebroadcast and then schedules an UpdateFinisher. Other registered actions match no branch and
 * change nothing.
 */
package cn.com.pelrara.publicinspect_taiyuan.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;

final class UpdateReceiver extends BroadcastReceiver {
	final UpdateActivity activity;

	UpdateReceiver(UpdateActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("cn.com.pelrara.publicinspect_taiyuan.update.UPDATE_ITEM_PROGRESS".equals(action)) {
			int size = intent.getIntExtra("size", 0);
			// 有下载名称且下载大小和总大小有效时更新进度
			if (this.activity.apkName != null && size >= 0 && this.activity.totalSize > 0) {
				this.activity.progressBar.setProgress(size);
				// Long math avoids int overflow. For example, 750 of 1000 bytes gives 75000/1000 =
				// 75, and any quotient of 100 or more shows 100.
				int progress = size * 100L / this.activity.totalSize < 100 ? (int) (size * 100L / this.activity.totalSize) : 100;
				this.activity.resultText.setText(progress + "%");
			}
		} else if ("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_UNDONE".equals(action)) {
			Toast.makeText(context, "下载异常,请联系管理员删除sdcard中未下载完成的程序", Toast.LENGTH_LONG).show();
			activity.finish();
	    } else if ("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_DONE".equals(action)) {
	    	String broadcasteAction = "";
	    	// For law data, completion is rebroadcast under the rule-done action so that its
	    	// listeners learn of it too.
	    	if ("Law".equals(activity.apkName)) {	    		
	    		broadcasteAction = "cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_DONE";
	    	}
	    	Intent broadcast = new Intent(broadcasteAction);
	    	activity.sendBroadcast(broadcast);
			try{
				// The Handler binds to the main thread's looper, where onReceive runs, so the
				// finisher can update views 500 ms later.
				Handler handler = new Handler();
				UpdateFinisher finisher = new UpdateFinisher(this);					
				handler.postDelayed(finisher, 500);
			}catch(Exception ex){
				AppLog.e("[UpdateActivity]", "延时进度条出错");
			}
		}
	}
}
