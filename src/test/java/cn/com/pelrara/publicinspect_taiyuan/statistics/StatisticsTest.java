/*
 * Appends three copies of the first seeded report to the server's stored cases, two in January and
 * one in February of the current year, with states 1, 2 and 3. It then opens StatisticsActivity
 * and checks its per-month data, the pie, chart sizing on an hdpi screen and the month filter. The
 * store is a static JSONArray shared with other tests, so the finally block trims it back to its
 * seeded length whatever happens.
 */
package cn.com.pelrara.publicinspect_taiyuan.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.CaseStatusNames;
import cn.com.pelrara.publicinspect_taiyuan.PublicInspectApp;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.home.PageState;
import cn.com.pelrara.stubserver.MycaseFunctions;

/**
 * The 统计分析 screen (opened from the 分类 tab): reports and replies per month from the server's stored cases,
 * the pie of their states, and the month filter.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

	@Test
	@Config(qualifiers = "hdpi")
	public void chartsCountTheStoredCasesByMonthAndState() throws Exception {
		JSONArray reports = MycaseFunctions.store.getJSONArray("reports");
		int seeded = reports.length();
		// The year comes from the current date, so the copies fall inside this year's months.
		String january = new SimpleDateFormat("yyyy").format(new Date()) + "-01-05 10:00:00";
		String february = new SimpleDateFormat("yyyy").format(new Date()) + "-02-05 10:00:00";
		try {
			// Round-tripping through toString gives a separate copy, so the put calls leave the
			// seeded report untouched; each copy gets its own reportId and uniqueId, and only 9901
			// gets a non-empty feedbackContent.
			reports.put(new JSONObject(reports.getJSONObject(0).toString()).put("reportId", 9901).put("uniqueId", "st1").put("state", 1).put("reportTime", january).put("feedbackContent", "已安排"));
			reports.put(new JSONObject(reports.getJSONObject(0).toString()).put("reportId", 9902).put("uniqueId", "st2").put("state", 2).put("reportTime", january).put("feedbackContent", ""));
			reports.put(new JSONObject(reports.getJSONObject(0).toString()).put("reportId", 9903).put("uniqueId", "st3").put("state", 3).put("reportTime", february));
			AppHarness.start();
			StatisticsActivity screen = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
			AppHarness.idle(3000);
			// January holds 9901 and 9902, so 2 matches the loaded count, and only 9901 has
			// feedback, so 1 matches the total count; pageIndex 1 is the month.
			PageState jan = (PageState) ((List) screen.dataByMonth.get("0")).get(0);
			assertEquals(1, jan.getPageIndex());
			assertEquals(2, jan.getLoadedCount());
			assertEquals(1, jan.getTotalCount());
			// the state chart of 处理中 counts only the case in that state
			assertEquals(1, ((PageState) ((List) screen.dataByMonth.get("2")).get(0)).getLoadedCount());
			// on opening, the year's pie as the title says
			assertEquals("年度总数", screen.titleText.getText().toString());
			// The pie sits at index chartCount, after the column charts; its data is saved so the
			// pie after the filter can be compared with it.
			String yearPie = screen.charts[screen.chartCount].chartData.toString();
			// on a dense screen the charts fit their pages, the pies on their red ground
			assertTrue(screen.charts[0].getLayoutParams().height <= PublicInspectApp.getScreenHeight() / 3);
			assertTrue(screen.charts[screen.chartCount].getLayoutParams().height <= PublicInspectApp.getScreenHeight() / 3);
			assertEquals(screen.getResources().getColor(R.color.red), ((ColorDrawable) screen.charts[screen.chartCount].getBackground()).getColor());

			// the filter: 1月 alone
			screen.findViewById(R.id.btn_filter).performClick();
			// Item 0 of the filter list is 全年 and item 1 is 1月.
			ListView months = (ListView) screen.filterPopup.getContentView().findViewById(R.id.lv_filter);
			assertEquals("全年", ((java.util.Map) months.getAdapter().getItem(0)).get("title"));
			months.performItemClick(null, 1, 1);
			AppHarness.idle(3000);
			assertEquals("1月总数", screen.titleText.getText().toString());
			// With 1月 chosen, month key "0" holds a single entry.
			assertEquals(1, ((List) screen.dataByMonth.get("0")).size());
			String columns = screen.charts[0].chartData.toString();
			assertTrue(columns, columns.contains("1月") && !columns.contains("2月"));
			// the pie of that month, by state
			String pie = screen.charts[screen.chartCount].chartData.toString();
			// The January pie counts 9901 in state 1 and 9902 in state 2 once each; 9903 falls in
			// February and is left out.
			assertTrue(pie, pie.contains(CaseStatusNames.statusName1 + ":1") && pie.contains(CaseStatusNames.statusName2 + ":1"));
			assertTrue(pie, !pie.equals(yearPie));

			// 全年 again: months from 1月, the year's pie
			screen.findViewById(R.id.btn_filter).performClick();
			((ListView) screen.filterPopup.getContentView().findViewById(R.id.lv_filter)).performItemClick(null, 0, 0);
			AppHarness.idle(3000);
			assertEquals("年度总数", screen.titleText.getText().toString());
			columns = screen.charts[0].chartData.toString();
			// After returning to 全年 the categories start at 1月, and no 0月 category appears.
			assertTrue(columns, columns.contains("<categories><category label=\"1月\"/>") && !columns.contains("\"0月\""));
			assertEquals(yearPie, screen.charts[screen.chartCount].chartData.toString());
		} finally {
			// Removing at the seeded index again and again shifts later entries down, so every
			// appended copy is dropped.
			while (reports.length() > seeded) {
				reports.remove(seeded);
			}
		}
	}
}
