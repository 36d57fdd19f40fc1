/*
 * Started-only service that prepares one sound-playing, auto-cancelling notification in onCreate
 * and launches a fresh PollMessageTask on every start. Its package-private fields are the state
 * that task reads and writes.
 */
package cn.com.pelrara.publicinspect_taiyuan.poll;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.com.pelrara.publicinspect_taiyuan.R;

import java.util.ArrayList;

/**
 * 轮询服务
 * 
 */

public class PollingService extends Service {
	String humanCode = "";
	ArrayList messages = new ArrayList();
	Notification notification;
	NotificationManager notificationManager;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null makes the service unbindable, so it works only through start requests.
		return null;
	}

	@Override
	public void onCreate() {
		notificationManager = (NotificationManager) this.getSystemService("notification");
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "上报回复：";
		notification.defaults |= Notification.DEFAULT_SOUND;
		// This is an assignment, not |=, so any flags set earlier are replaced by auto-cancel
		// alone.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		PollMessageTask loadPollMessageTask = new PollMessageTask(this);
		loadPollMessageTask.execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("Service:onDestroy");
	}

}
