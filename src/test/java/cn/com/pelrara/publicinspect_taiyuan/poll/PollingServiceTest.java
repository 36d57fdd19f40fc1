/*
 * Checks reply polling end to end. The alarm that the start scheduled yields the PollingService
 * intent, which is then replayed into the service by hand. A stored user phone and a reply written
 * into the stub server's matching report make the first run post one notification. The second run,
 * after the notifications are cleared, must post none. The stub server's report store and the
 * notification manager are the state the steps share.
 */
package cn.com.pelrara.publicinspect_taiyuan.poll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDao;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.PersonalInfo;
import cn.com.pelrara.publicinspect_taiyuan.mycase.MyCaseActivity;
import cn.com.pelrara.stubserver.MycaseFunctions;

/**
 * Reply polling: the start schedules the alarm for PollingService; a reply added to the user's stored case gives a
 * notification that opens the case list, and a reply already seen is not notified again.
 */
@RunWith(RobolectricTestRunner.class)
public class PollingServiceTest {

	@Test
	public void notifiesNewRepliesOnce() throws Exception {
		AppHarness.start();
		Context app = RuntimeEnvironment.getApplication();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// The alarm's PendingIntent holds the intent that the alarm would deliver; its target
		// class is checked next.
		Intent polled = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(PollingService.class.getName(), polled.getComponent().getClassName());

		PersonalInfo me = new PersonalInfo();
		me.setPhone("13800001111");
		new InfoPersonalDao().saveUserInfo(me);
		JSONObject report = null;
		// The scan has no upper bound: if no report has this phone, getJSONObject throws
		// JSONException past the end of the array, and the test fails there.
		for (int i = 0; report == null; i++) {
			if ("13800001111".equals(MycaseFunctions.store.getJSONArray("reports").getJSONObject(i).getString("cellPhone"))) {
				report = MycaseFunctions.store.getJSONArray("reports").getJSONObject(i);
			}
		}
		// A reply and its time are set on the found report; the notification text is expected to
		// end with this reply.
		report.put("feedbackContent", "已安排清运").put("feedbackTime", "2099-01-01 10:00:00");

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		PollingService service = Robolectric.buildService(PollingService.class, polled).create().get();
		// create() only runs onCreate, so onStart is called directly, with start ids 1 and then 2.
		service.onStart(polled, 1);
		// Gives the service's server request time to finish and post.
		AppHarness.idle(1500);
		assertEquals(1, shadowOf(nm).size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertTrue(n.extras.getString(Notification.EXTRA_TEXT).endsWith("已安排清运"));
		assertEquals(MyCaseActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		// Empties the shadow's list, so the count after the second run holds only new
		// notifications.
		nm.cancelAll();
		service.onStart(polled, 2);
		AppHarness.idle(1500);
		assertEquals(0, shadowOf(nm).size());
	}
}
