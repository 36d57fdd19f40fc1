/*
 * Checks that start-up removes a signed-in user's reports flagged for deletion, first from the
 * stub server's report store and then from local storage. The test seeds a returning user of city
 * 176, a stored user whose phone matches the report, and one saved report with reportId 101 and
 * needDelete 1. onServer scans the server store by reportId.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDao;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.PersonalInfo;
import cn.com.pelrara.publicinspect_taiyuan.report.util.ReportRecordStore;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.stubserver.MycaseFunctions;

/**
 * At start-up the signed-in user's local reports marked as sent are deleted on the server (delReport) and then
 * locally.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingReportsTest {

	/**
	 * Linear scan; returns false for an empty list.
	 */
	private static boolean onServer(int reportId) throws Exception {
		JSONArray reports = MycaseFunctions.store.getJSONArray("reports");
		for (int i = 0; i < reports.length(); i++) {
			if (reports.getJSONObject(i).getInt("reportId") == reportId) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void sentReportsAreDeletedOnTheServerThenLocally() throws Exception {
		AppHarness.reset();
		PreferenceUtil.putString("SP_APK", "APK_FIRST_TIME", "1");
		PreferenceUtil.putStrings("SP_CHOOSED_CITY", new String[] { "CHOOSED_CITY_CODE", "CHOOSED_CITY_NAME",
				"CHOOSED_LOCATECITY_CODE", "CHOOSED_LOCATECITY_NAME" }, new String[] { "176", "太原", "176", "taiyuan" });
		PersonalInfo me = new PersonalInfo();
		me.setPersonName("张三");
		me.setPhone("13800000001");
		// The stored user's phone matches the report's cellPhone, which ties the report to the
		// signed-in user.
		new InfoPersonalDao().saveUserInfo(me);
		AppConfig.setCityCode("176");
		ReportData sent = new ReportData();
		sent.setUniqueId("s101");
		sent.setReportId(101);
		sent.setCellPhone("13800000001");
		sent.setNeedDelete(1);
		assertTrue(sent.save());
		// Precondition: the server store must already hold report 101; otherwise the later check
		// for its absence would prove nothing.
		assertTrue(onServer(101));

		AppHarness.start();
		AppHarness.idle(2000);
		// Both removals must have happened within the idle after start.
		assertEquals(false, onServer(101));
		assertNull(ReportRecordStore.getRecord("s101"));
	}
}
