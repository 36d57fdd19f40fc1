package cn.com.pelrara.publicinspect_taiyuan.util.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.law.LawActivity;
import cn.com.pelrara.publicinspect_taiyuan.law.LawUpdateState;
import cn.com.pelrara.publicinspect_taiyuan.law.LawViewActivity;
import cn.com.pelrara.publicinspect_taiyuan.update.UpdateActivity;
import cn.com.pelrara.publicinspect_taiyuan.update.UpdateService;
import cn.com.pelrara.stubserver.ConfigFunctions;

/**
 * The version check screen from the program's start: the check finds the app offer and the law data update published
 * after the start; the law data is downloaded and its SQL applied (state back to normal, the law list and one law
 * shown); the app package is downloaded and handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckActivityTest {

	@Test
	public void offersAndAppliesTheUpdates() throws Exception {
		// the law data is published after the start: the update service's list of the start holds none
		JSONObject law = ConfigFunctions.store.getJSONArray("items").getJSONObject(0);
		law.put("version", "0");
		MainActivity main = AppHarness.start();
		Application app = RuntimeEnvironment.getApplication();
		// Android delivers the start the app asked for at login to the running update service
		UpdateService service = (UpdateService) AppHarness.services.get(UpdateService.class);
		service.onStartCommand(new Intent(app, UpdateService.class), 0, 1);
		AppHarness.idle(1500);
		law.put("version", "2");

		VersionCheckActivity check = Robolectric.buildActivity(VersionCheckActivity.class).setup().get();
		assertEquals(AppConfig.currentVersion, ((TextView) check.findViewById(R.id.curvertion_info_rightpart)).getText().toString());
		check.findViewById(R.id.vertion_rltCheckVersion).performClick();
		AppHarness.idle(2000);
		assertEquals(View.VISIBLE, check.findViewById(R.id.vertion_llytUpdateinfo).getVisibility());
		assertEquals("更新版本:2.0", ((TextView) check.findViewById(R.id.vertion_update_vertion)).getText().toString());
		assertEquals(View.VISIBLE, check.findViewById(R.id.law_llytUpdateinfo).getVisibility());

		// law data: download, SQL applied, state back to normal
		check.findViewById(R.id.law_update_button).performClick();
		Intent progress = shadowOf(check).getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), progress.getComponent().getClassName());
		for (int i = 0; i < 100 && LawActivity.getLawUpdateState() != LawUpdateState.STATE_NORMAL; i++)
			AppHarness.idle(100);
		assertEquals(LawUpdateState.STATE_NORMAL, LawActivity.getLawUpdateState());
		assertEquals("2", PreferenceUtil.getString("SP_CUR_RULE" + AppConfig.getCityCode(), "APK_VERSION_ID", ""));
		LawActivity laws = Robolectric.buildActivity(LawActivity.class).setup().get();
		ListView list = (ListView) laws.findViewById(R.id.law_list);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		Intent one = shadowOf(laws).getNextStartedActivity();
		LawViewActivity view = Robolectric.buildActivity(LawViewActivity.class, one).setup().get();
		assertEquals("城市道路管理条例", ((TextView) view.findViewById(R.id.law_title)).getText().toString());
		assertTrue(((TextView) view.findViewById(R.id.law_content)).getText().toString().startsWith("第一条 为加强城市道路管理"));

		// app package: download with progress, then the installer
		check.findViewById(R.id.vertion_update_button).performClick();
		Intent install = null;
		for (int i = 0; i < 100 && install == null; i++) {
			AppHarness.idle(100);
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && Intent.ACTION_VIEW.equals(next.getAction()))
				install = next;
		}
		assertNotNull("installer started", install);
		assertEquals(new File(StoragePaths.getApkPath()).getAbsolutePath(), install.getData().getPath());
		assertTrue(new File(StoragePaths.getApkPath()).exists());
	}
}
