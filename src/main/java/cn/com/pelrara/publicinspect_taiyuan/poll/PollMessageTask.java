/*
 * Background task that loads the current user's phone number as the polling key and fetches
 * messages newer than the stored update time. On the main thread it records the newest time and
 * raises a notification for each message, using the service's shared Notification object.
 */
package cn.com.pelrara.publicinspect_taiyuan.poll;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.PollNotifier;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDao;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.PersonalInfo;
import cn.com.pelrara.publicinspect_taiyuan.mycase.MyCaseActivity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

final class PollMessageTask extends AsyncTask {
    final PollingService service;

    PollMessageTask(PollingService service) {
        super();
        this.service = service;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
				PersonalInfo personInfo = new InfoPersonalDao().loadUserInfo();
				// Without saved user info, the service keeps its previous humanCode, which starts
				// empty, and that value keys both the preference lookup and the request.
				if (personInfo != null) {
					service.humanCode = personInfo.getPhone();
				}
    	
				// 读取上次获取消息的时间
				String updateTime = PreferenceUtil.getValue("SP_POLL_MESSAGE", service.humanCode, "");
				PollMessageDao pollMessageDAO = new PollMessageDao();
        return pollMessageDAO.fetchMessages(service.humanCode, updateTime);
    }

	@Override
	protected final void onPreExecute() {
	}

    @Override
    protected final void onPostExecute(Object result) {
        Hashtable resultMap = (Hashtable) result;
        // The DAO puts a Boolean under bPass in every branch, so this unboxing always has a value
        // to read; on failure nothing is shown.
        if ((Boolean) resultMap.get("bPass")) {
            service.messages = (ArrayList) resultMap.get("result");
            if (service.messages.size() > 0) {
				// Only the first message's update time is recorded as the new polling mark.
				PollMessage pollMessage = (PollMessage)service.messages.get(0);
				String updateTime = pollMessage.getUpdateTime();
				//更新消息获取时间
				PollNotifier.record(service.humanCode, updateTime);
			}
            for (Iterator iterator = service.messages.iterator(); iterator.hasNext(); ){
                PollMessage pollMessage = (PollMessage) iterator.next();
                service.notification.when = System.currentTimeMillis();
				Intent intent = new Intent(service, MyCaseActivity.class);
				PendingIntent contentIntent = PendingIntent.getActivity(service, 0, intent,
						PendingIntent.FLAG_CANCEL_CURRENT);
				service.notification.extras.putString(Notification.EXTRA_TITLE, service.getResources().getString(R.string.app_name));
				service.notification.extras.putString(Notification.EXTRA_TEXT, pollMessage.getContent());
				service.notification.contentIntent = contentIntent;
				// Every message reuses notification id 0 and the same Notification object, so each
				// notify replaces the previous one and only the last message's text stays visible.
				service.notificationManager.notify(0, service.notification);
            }
        }
    }
}
