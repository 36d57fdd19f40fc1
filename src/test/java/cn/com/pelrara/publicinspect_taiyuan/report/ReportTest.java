/*
 * Report-flow tests sharing setUp, which starts the app, saves a user and stores a chosen city in
 * preferences. The first test goes from the case tab through ReportHomeActivity to ReportActivity,
 * fills in a description, event types and a photo, and submits. It then reads the stub server's
 * stored report and media. The others check that bad submissions are refused before any request,
 * and that the place and time tools edit the description. openReport, idle and clickPositive are
 * static so the other report tests reuse them.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDao;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.PersonalInfo;
import cn.com.pelrara.stubserver.InspectorServer;
import cn.com.pelrara.stubserver.MycaseFunctions;

/**
 * Reporting: from the case tab's new-report button through the report-kind menu to a report submitted with a
 * photo and an event type that the start's update brought (the server stores it, its photo and its type ids); the
 * description rules; the place and the time inserted into the description.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	/**
	 * Set again by setUp before each test.
	 */
	MainActivity main;

	/** the program's start, then the user's profile and chosen city */
	@Before
	public void setUp() {
		// services made for an earlier test's application are not reused
		AppHarness.services.clear();
		main = AppHarness.start();
		PersonalInfo user = new PersonalInfo();
		user.setPersonName("张三");
		user.setPhone("13800000001");
		new InfoPersonalDao().saveUserInfo(user);
		// Keys and values are paired by index; the coordinates are in microdegrees (37870000 is
		// 37.87°), and the place test expects this address in the location text.
		PreferenceUtil.putStrings("SP_CHOOSED_CITY", new String[] {"CHOOSED_CITY_ADDR", "CHOOSED_CITY_LATITUDE",
			"CHOOSED_CITY_LONGITUDE"}, new String[] {"太原市迎泽区迎泽大街", "37870000", "112550000"});
	}

	/**
	 * Runs the main looper in 50 ms steps of looper time with 20 ms real sleeps until millis of
	 * wall-clock time pass, so other threads get real time to post while posted work runs;
	 * idle(200) makes at most about ten passes, and an interrupt ends the wait early.
	 */
	static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * pageType goes in as both "item" and "pageType", with a fixed title.
	 */
	static ReportActivity openReport(int pageType) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("item", pageType)
				.putExtra("pageType", pageType).putExtra("title", "上报");
		return Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
	}

	/**
	 * Presses the positive button of the latest dialog, then runs what that posted on the main
	 * looper.
	 */
	static void clickPositive() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void reportFromTheCaseTabIsStoredWithItsPhoto() throws Exception {
		main.switchTab(MainActivity.getBtnPos(2));
		AppHarness.idle(1500);
		main.findViewById(R.id.case_list_title_right_btn).performClick();
		// Waits up to 5000 ms for the case tab to start the report menu.
		Intent menu = AppHarness.waitForStart(main, ReportHomeActivity.class, 5000);
		ReportHomeActivity home = Robolectric.buildActivity(ReportHomeActivity.class, menu).setup().get();
		LinearLayout rows = (LinearLayout) home.findViewById(R.id.sheet_panel_item);
		// Three report kinds; the first row opens pageType 1.
		assertEquals(3, rows.getChildCount());
		rows.getChildAt(0).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(ReportActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("pageType", 0));

		File photo = new File(StoragePaths.SDCARD_PATH + "DCIM/Camera/lamp.jpg");
		photo.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(photo);
		// Eight bytes, matched at the end by the stored media's length.
		out.write(new byte[] {1, 2, 3, 4, 5, 6, 7, 8});
		out.close();
		ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, open).setup().get();
		((EditText) activity.findViewById(R.id.report_desc)).setText("迎泽大街路灯不亮");
		// the event types the update service took in at the start: 公用设施 / 路灯
		Spinner mainType = (Spinner) activity.findViewById(R.id.event_maintype);
		// Three main types; setSelection(2) picks the third, which the server later stores as
		// mainTypeId "3".
		assertEquals(3, mainType.getCount());
		mainType.setSelection(2);
		// Gives the subtype spinner time to refill for the new main type.
		idle(200);
		Spinner subType = (Spinner) activity.findViewById(R.id.event_subtype);
		assertEquals("路灯", ((Map) subType.getSelectedItem()).get("Name"));
		activity.findViewById(R.id.tool_photo).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertEquals(1, activity.report.getImageCount());

		activity.findViewById(R.id.report_btn).performClick();
		clickPositive();
		// Polls for up to 20 s of wall time until the upload's progress dialog closes.
		long end = System.currentTimeMillis() + 20000;
		while (activity.progressDialog.isShowing() && System.currentTimeMillis() < end) {
			idle(200);
		}
		AlertDialog result = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您的上报已提交成功，我们会尽快处理，谢谢您的参与！", shadowOf(result).getMessage().toString());

		JSONArray reports = MycaseFunctions.store.getJSONArray("reports");
		// The new report is the last one in the store.
		JSONObject stored = reports.getJSONObject(reports.length() - 1);
		assertEquals("迎泽大街路灯不亮", stored.getString("content"));
		assertEquals("13800000001", stored.getString("cellPhone"));
		assertEquals("3", stored.getString("mainTypeId"));
		assertEquals("2", stored.getString("eventTypeId"));
		// The stub server keys media by reportId, a slash and the file name.
		byte[] media = MycaseFunctions.media.get(stored.getInt("reportId") + "/lamp.jpg");
		assertNotNull(media);
		assertEquals(8, media.length);
	}

	@Test
	public void emptyDescriptionAndMissingPhotoAreRefused() {
		// The request count taken first must be unchanged at the end, so neither refused
		// submission reached the server.
		int requests = InspectorServer.requests.size();
		ReportActivity activity = openReport(1);
		activity.findViewById(R.id.report_btn).performClick();
		// With an empty description the description toast comes first; once text is set, the
		// missing photo is reported next.
		assertEquals(activity.getString(R.string.report_desc_miss), ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.report_desc)).setText("井盖缺失");
		activity.findViewById(R.id.report_btn).performClick();
		assertEquals(activity.getString(R.string.report_photo_miss), ShadowToast.getTextOfLatestToast());
		assertEquals(requests, InspectorServer.requests.size());
	}

	@Test
	public void placeAndTimeAreInsertedIntoTheDescription() {
		ReportActivity activity = openReport(2);
		EditText desc = (EditText) activity.findViewById(R.id.report_desc);
		desc.setText("井盖缺失，");
		String place = activity.locationText.getText().toString();
		assertTrue(place.contains("太原市迎泽区迎泽大街"));
		activity.findViewById(R.id.tool_location).performClick();
		clickPositive();
		// The place ends up after the typed text, exactly as the location row showed it.
		assertEquals("井盖缺失，" + place, desc.getText().toString());

		// The cursor goes to 0 so the date is inserted in front; the pattern wants four digits at
		// the start and the earlier text at the end.
		desc.setSelection(0);
		activity.findViewById(R.id.tool_date).performClick();
		clickPositive();
		assertTrue(desc.getText().toString().matches("\\d{4}.*井盖缺失，" + place));
		// The counter shows the current length over the 200 limit.
		assertEquals(desc.length() + "/200", ((android.widget.TextView) activity.findViewById(R.id.report_desc_leftno)).getText().toString());
	}
}
