package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainFunctionBtn;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.stubserver.CoreFunctions;

/**
 * The discover tests' start: the city's 分类 tab configured with every kind of group, the program started as the
 * launcher starts it, and the 分类 tab chosen on the tab bar.
 */
final class DiscoverTestSupport {

	private DiscoverTestSupport() {
	}

	/** the 分类 tab's functions of each city as the seed gives them */
	private static final List<Object> seeded = new ArrayList<Object>();

	/** every kind of group, each at its own position */
	static final Object[][] allGroups = { { 4, "新闻", 0, "show_news" }, { 5, "我的上报", 1, "show_report" }, { 0, "我的周边", 2, "show_nearby" },
			{ 7, "使用说明", 3, "show_law" }, { 10, "办事指南", 4, "show_workguide_list" }, { 11, "办事链接", 5, "show_list" },
			{ 12, "便民电话", 6, "show_tel_list" }, { 13, "生态城管", 7, "show_ecology" }, { 14, "便民查询", 8, "show_other" } };

	/** the 分类 tab's functions in the city config: id, name, position, layout */
	static void configureTab(Object[][] funcs) throws Exception {
		JSONArray list = new JSONArray();
		for (Object[] f : funcs) {
			list.put(new JSONObject().put("funcid", f[0]).put("funcname", f[1]).put("position", f[2]).put("layoutName", f[3]));
		}
		JSONArray cities = CoreFunctions.store.getJSONArray("cities");
		for (int i = 0; i < cities.length(); i++) {
			JSONObject city = cities.getJSONObject(i);
			JSONArray navs = city.getJSONArray("navs");
			for (int j = 0; j < navs.length(); j++) {
				if (navs.getJSONObject(j).getInt("navid") == 1) {
					seeded.add(navs.getJSONObject(j).get("funcs"));
					navs.getJSONObject(j).put("funcs", list);
				}
			}
		}
	}

	/** the seed's 分类 functions back in the city config, for the tests that follow */
	static void restoreTab() throws Exception {
		JSONArray cities = CoreFunctions.store.getJSONArray("cities");
		for (int i = 0; i < cities.length(); i++) {
			JSONArray navs = cities.getJSONObject(i).getJSONArray("navs");
			for (int j = 0; j < navs.length(); j++) {
				if (navs.getJSONObject(j).getInt("navid") == 1 && !seeded.isEmpty()) {
					navs.getJSONObject(j).put("funcs", seeded.remove(0));
				}
			}
		}
	}

	/** the program's start with that config and the stored user of that phone, then a tap on the 分类 tab in the tab bar */
	static MainActivity startOnDiscoverTab(String phone) throws Exception {
		return startOnDiscoverTab(phone, allGroups);
	}

	static MainActivity startOnDiscoverTab(String phone, Object[][] funcs) throws Exception {
		configureTab(funcs);
		MainActivity main = AppHarness.start();
		PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_PHONE", phone);
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.topbar);
		// the bar's views take their tab's index in the tab list as id (the bar labels this tab 发现)
		for (int i = 0; i < bar.getChildCount(); i++) {
			if (bar.getChildAt(i).getId() == MainActivity.getBtnPos(MainFunctionBtn.INDEX_1)) {
				bar.getChildAt(i).performClick();
			}
		}
		AppHarness.idle(3000);
		drain(main);
		return main;
	}

	/** scrolls the seeded 便民查询 group's list (first row 政务网站) to this position and taps the named row there */
	static void tapConvenienceRow(MainActivity main, int position, String name) {
		View root = main.getWindow().getDecorView();
		((ListView) textStarting(root, "政务网站").getParent().getParent()).setSelection(position);
		AppHarness.idle(300);
		textStarting(root, name).performClick();
	}

	/** the shown text view whose text starts with the prefix */
	static TextView textStarting(View root, String prefix) {
		List<TextView> found = new ArrayList<TextView>();
		collect(root, prefix, found);
		return found.isEmpty() ? null : found.get(0);
	}

	private static void collect(View v, String prefix, List<TextView> found) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) {
			found.add((TextView) v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), prefix, found);
			}
		}
	}

	/** forgets the screens and services opened so far */
	static void drain(Activity from) {
		while (shadowOf(from).getNextStartedActivity() != null || shadowOf(from).getNextStartedService() != null) {
			// opened before the step under test
		}
	}

	/** the next screen the activity opened */
	static Intent next(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}
}
