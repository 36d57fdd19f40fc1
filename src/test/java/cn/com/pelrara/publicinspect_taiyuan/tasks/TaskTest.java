package cn.com.pelrara.publicinspect_taiyuan.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDao;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.PersonalInfo;
import cn.com.pelrara.publicinspect_taiyuan.widget.StepLoadListView;
import cn.com.pelrara.stubserver.CoreFunctions;
import cn.com.pelrara.stubserver.ReportFunctions;

/**
 * The public task tab (a tab of the city's config): the user's open tasks, one checked and sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

	@Test
	public void taskOfTheListIsCheckedAndRecorded() throws Exception {
		JSONObject city = CoreFunctions.store.getJSONArray("cities").getJSONObject(0);
		city.getJSONArray("navs").put(new JSONObject("{\"navid\": 10, \"navname\": \"公众任务\", \"classname\": "
				+ "\"tasks.TaskListFragment\", \"drawablename\": \"topbar_mycase\", \"navtype\": \"FRAGMENT\", \"funcs\": []}"));
		AppHarness.services.clear();
		MainActivity main = AppHarness.start();
		PersonalInfo user = new InfoPersonalDao().loadUserInfo();
		user.setCertificateNo("140105199001011234");
		new InfoPersonalDao().saveUserInfo(user);

		main.switchTab(MainActivity.getBtnPos(10));
		AppHarness.idle(3000);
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
		long end = System.currentTimeMillis() + 20000;
		while (check.progressDialog.isShowing() && System.currentTimeMillis() < end) {
			AppHarness.idle(200);
		}
		assertEquals("核查结果已提交成功，谢谢您的参与！",
				shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
		JSONArray checks = ReportFunctions.store.getJSONArray("checks");
		JSONObject recorded = checks.getJSONObject(checks.length() - 1);
		assertEquals("T20261201001", recorded.getString("taskNum"));
		assertEquals("1", recorded.getString("isOk"));
		assertEquals("井盖确已缺失，已设围挡", recorded.getString("description"));
	}
}
