/*
 * Checks the 我的案件 tab and two other screens against the stub server's cases for a user. The tab
 * lists local unsent cases ahead of the server's cases, and offers to link a phone when none is
 * stored. The per-type screen is checked through its intent extras, and the history screen through
 * the stored phone. casesTab, rows and row are also used by the points and case row tests.
 */
package cn.com.pelrara.publicinspect_taiyuan.mycase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.CaseStatusNames;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainFunctionBtn;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.stubserver.MycaseFunctions;
import cn.com.pelrara.stubserver.Seed;

/**
 * The 我的案件 tab, the case list by type and the case history screen, against the server's cases of the user.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCasesTest {

	/**
	 * Reloads the seed before and after each test, so every test sees the same server cases.
	 */
	@Before
	@After
	public void seed() {
		MycaseFunctions.store = Seed.load("mycase");
	}

	/**
	 * The phone is saved before switching to tab INDEX_2 so the tab loads that user's cases; an
	 * empty phone leaves the tab with no linked phone.
	 */
	static MainActivity casesTab(String phone) {
		MainActivity main = AppHarness.start();
		PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_PHONE", phone);
		main.switchTab(MainActivity.getBtnPos(MainFunctionBtn.INDEX_2));
		AppHarness.idle(2000);
		return main;
	}

	/** the list's rows, without its header and footer views */
	public static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * Reads the item straight from the list's adapter and casts it to ReportData.
	 */
	static ReportData row(ListView list, int i) {
		return (ReportData) list.getAdapter().getItem(i);
	}

	@Test
	public void tabListsTheUsersCases() {
		// Started before the local report is saved, so the save has an app to store it in.
		AppHarness.start();
		ReportData unsent = new ReportData();
		unsent.setUniqueId("local1");
		unsent.setCellPhone("13800001111");
		unsent.setContent("未发送的上报");
		unsent.save();
		MainActivity main = casesTab("13800001111");
		// One unsent local case plus the server's cases make 4.
		assertEquals("(4)", ((TextView) main.findViewById(R.id.case_num)).getText().toString());
		ListView list = (ListView) ((cn.com.pelrara.publicinspect_taiyuan.widget.StepLoadListView) main.findViewById(R.id.case_list_listview)).getListView();
		// The local case comes first, followed by the server's cases.
		assertEquals("未发送的上报", row(list, 0).getContent());
		assertEquals("咨询办理居住证的地点", row(list, 1).getContent());
		// a case with no reply shows its state all the same
		assertTrue(AppHarness.texts(list.getAdapter().getView(1, null, list)).contains("处理中"));
		// Row 3 carries the server's reply text.
		assertEquals("已修复，感谢您的上报", row(list, 3).getReply());
	}

	@Test
	public void tabWithoutAPhoneOffersToLinkOne() {
		// With no phone the hint offers linking; tapping it opens a dialog whose login button
		// starts the login screen.
		MainActivity main = casesTab("");
		TextView hint = (TextView) main.findViewById(R.id.nocase_hint);
		assertEquals("您还没有关联手机号，请点击此处关联！", hint.getText().toString());
		hint.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.mycase_login).performClick();
		assertNotNull(AppHarness.waitForStart(main, InfoPersonalLoginActivity.class, 2000));
	}

	@Test
	public void listsCasesOfOneTypeAndTheHistory() {
		AppHarness.start();
		// The per-type screen takes its type and phone from the intent extras, type 2 here, and
		// only one of the user's cases has that type.
		Intent intent = new Intent().setClassName("cn.com.pelrara.publicinspect_taiyuan", MyCaseActivity.class.getName())
				.putExtra("report_type", 2).putExtra("cellphone", "13800001111");
		MyCaseActivity byType = AppHarness.setup(MyCaseActivity.class, intent);
		AppHarness.idle(1500);
		assertEquals(CaseStatusNames.suggestTitle, ((TextView) byType.findViewById(R.id.case_list_title)).getText().toString());
		ListView list = ((cn.com.pelrara.publicinspect_taiyuan.widget.StepLoadListView) byType.findViewById(R.id.case_list_listview)).getListView();
		assertEquals(1, rows(list));
		assertEquals("小区门口垃圾未清运", row(list, 0).getContent());
		// The history screen is built with no extras, so the phone must be in preferences first.
		PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_PHONE", "13800001111");
		MyCaseHistroyActivity history = Robolectric.buildActivity(MyCaseHistroyActivity.class).setup().get();
		AppHarness.idle(1500);
		// The history screen counts 3 cases for this user.
		assertEquals("(3)", ((TextView) history.findViewById(R.id.case_num)).getText().toString());
	}
}
