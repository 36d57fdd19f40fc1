/*
 * Tests the public task tab, which appears only when the city config's navs list
 * tasks.TaskListFragment. openTaskTab adds that entry to the shared CoreFunctions store, clears
 * AppHarness.services, starts the app, saves the given card id in the user's info and switches to
 * the tab with navid 10. The first test submits a check on a listed task and reads the record the
 * server kept; the second adds a task for a user with none and expects it after pause and resume;
 * the third runs CheckReportThread directly on a stored type 2 report whose photo is refused.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDao;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.PersonalInfo;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.MultimediaItem;
import cn.com.pelrara.publicinspect_taiyuan.report.util.ReportRecordStore;
import cn.com.pelrara.publicinspect_taiyuan.widget.StepLoadListView;
import cn.com.pelrara.stubserver.CoreFunctions;
import cn.com.pelrara.stubserver.ReportFunctions;

/**
 * The public task tab (a tab of the city's config): the user's open tasks, one checked and sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

	/** the program's start, the user's card id saved, then the task tab (an entry of the city's config) */
	private static MainActivity openTaskTab(String cardId) throws Exception {
		JSONArray navs = CoreFunctions.store.getJSONArray("cities").getJSONObject(0).getJSONArray("navs");
		// The contains check keeps repeated calls from adding the entry a second time to the
		// shared store.
		if (!navs.toString().contains("tasks.TaskListFragment")) {
			navs.put(new JSONObject("{\"navid\": 10, \"navname\": \"公众任务\", \"classname\": "
					+ "\"tasks.TaskListFragment\", \"drawablename\": \"topbar_mycase\", \"navtype\": \"FRAGMENT\", \"funcs\": []}"));
		}
		AppHarness.services.clear();
		MainActivity main = AppHarness.start();
		PersonalInfo user = new InfoPersonalDao().loadUserInfo();
		user.setCertificateNo(cardId);
		new InfoPersonalDao().saveUserInfo(user);
		// 10 matches the navid of the entry added above.
		main.switchTab(MainActivity.getBtnPos(10));
		AppHarness.idle(3000);
		return main;
	}

	@Test
	public void taskOfTheListIsCheckedAndRecorded() throws Exception {
		MainActivity main = openTaskTab("140105199001011234");
		// The seed holds two open tasks for this card id, shown as "(2)".
		assertEquals("(2)", ((TextView) main.findViewById(R.id.case_num)).getText().toString());
		ListView list = ((StepLoadListView) main.findViewById(R.id.case_list_listview)).getListView();
		shadowOf(list).performItemClick(0);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(CheckTaskActivity.class.getName(), open.getComponent().getClassName());

		CheckTaskActivity check = Robolectric.buildActivity(CheckTaskActivity.class, open).setup().get();
		assertTrue(((TextView) check.findViewById(R.id.check_task_content)).getText().toString().contains("井盖缺失"));
		((EditText) check.findViewById(R.id.check_desc)).setText("井盖确已缺失，已设围挡");
		((CheckBox) check.findViewById(R.id.check_isok)).setChecked(true);
		check.findViewById(R.id.check_btn).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Waits up to 20 seconds, idling 200 ms at a time, while the progress dialog shows; the
		// assertion below then reads whichever dialog came last.
		long end = System.currentTimeMillis() + 20000;
		while (check.progressDialog.isShowing() && System.currentTimeMillis() < end) {
			AppHarness.idle(200);
		}
		assertEquals("核查结果已提交成功，谢谢您的参与！",
				shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
		JSONArray checks = ReportFunctions.store.getJSONArray("checks");
		// Submissions are appended, so the last element of checks is this one; isOk "1" comes from
		// the ticked box.
		JSONObject recorded = checks.getJSONObject(checks.length() - 1);
		assertEquals("T20261201001", recorded.getString("taskNum"));
		assertEquals("1", recorded.getString("isOk"));
		assertEquals("井盖确已缺失，已设围挡", recorded.getString("description"));
	}

	@Test
	public void taskGivenLaterIsListedWhenTheUserComesBack() throws Exception {
		MainActivity main = openTaskTab("140105199203034567");
		// This card id has no tasks at first, so the empty hint is shown.
		assertEquals(View.VISIBLE, main.findViewById(R.id.nocase_hint).getVisibility());
		// The new task carries the same card id and status 1, so the next load lists it.
		ReportFunctions.store.getJSONArray("tasks").put(new JSONObject("{\"patrolTaskId\": \"9010\", \"taskNum\": \"T20261210010\", "
				+ "\"cardId\": \"140105199203034567\", \"reportType\": 1, \"content\": \"核查：桥东街路灯不亮\", \"address\": \"太原市迎泽区桥东街\", "
				+ "\"reportTime\": \"2026-12-10 19:00:00\", \"latitude\": 37860000, \"longitude\": 112570000, \"status\": 1}"));
		// the user leaves the app and comes back: the tab loads the tasks again
		new Instrumentation().callActivityOnPause(main);
		new Instrumentation().callActivityOnResume(main);
		AppHarness.idle(3000);
		assertEquals("(1)", ((TextView) main.findViewById(R.id.case_num)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.case_list_listview).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.nocase_hint).getVisibility());
	}

	/** a stored type 2 task whose photo the server refuses: the failure is told and the record with its photo stays */
	@Test
	public void typeTwoTaskWhosePhotoIsRefusedKeepsItsRecord() throws Exception {
		AppHarness.start();
		File photo = new File(StoragePaths.SDCARD_PATH + "DCIM/Camera/refused.jpg");
		photo.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(photo);
		// The photo is a few plain bytes, and the server is expected to refuse it.
		out.write("refused".getBytes("UTF-8"));
		out.close();
		ReportData task = new ReportData();
		task.setUniqueId("T20261201099");
		task.setReportType(2);
		task.setReportId(99999);
		task.getImages().add(new MultimediaItem(photo.getAbsolutePath(), 0));
		// save stores the report locally, which is the record checked at the end.
		task.save();
		// run() is called directly, so the check runs on the test thread and has finished before
		// the broadcasts are read.
		new CheckReportThread(new CheckReportService(), task, RuntimeEnvironment.getApplication()).run();
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast carries result false; the default of true means a missing extra also
		// fails.
		assertFalse(sent.get(sent.size() - 1).getBooleanExtra("result", true));
		// The record is still found under its unique id after the failure.
		assertNotNull(ReportRecordStore.getRecord("T20261201099"));
	}
}
