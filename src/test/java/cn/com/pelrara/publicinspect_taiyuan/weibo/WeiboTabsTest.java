package cn.com.pelrara.publicinspect_taiyuan.weibo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainFunctionBtn;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.stubserver.CoreFunctions;

/**
 * The 官方微博 tab lists the accounts stored at the start and opens one in the browser; the 官方微信
 * tab shows each account's QR image over the list; the 软件下载 tab shows the download image.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboTabsTest {

	static View tab(MainActivity main, int id, Class cls) {
		main.switchTab(MainActivity.getBtnPos(id));
		AppHarness.idle(300);
		for (String tag : new String[] { "left", "right", "full" }) {
			Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
			if (cls.isInstance(f))
				return f.getView();
		}
		throw new AssertionError("no tab " + cls);
	}

	@Test
	public void weiboAccountsAndWeixinCodes() {
		MainActivity main = AppHarness.start();
		// the city's tab list has no 官方微博 entry: the fragment is shown as its tab would show it
		WeiboFragment weiboTab = new WeiboFragment();
		main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, weiboTab).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		ViewGroup weibo = (ViewGroup) weiboTab.getView().findViewById(R.id.weibo_list);
		assertEquals(1, weibo.getChildCount());
		assertEquals("城管微博\n", AppHarness.texts(weibo.getChildAt(0)));
		weibo.getChildAt(0).performClick();
		Intent browse = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("chengguan", browse.getDataString());

		View weixin = tab(main, MainFunctionBtn.INDEX_6, WeixinFragment.class);
		ViewGroup rows = (ViewGroup) weixin.findViewById(R.id.weibo_list);
		assertEquals("微信服务号\n", AppHarness.texts(rows.getChildAt(0)));
		rows.getChildAt(1).performClick();
		assertEquals(View.VISIBLE, weixin.findViewById(R.id.ll_img).getVisibility());
		assertEquals(R.drawable.img_weixin_subscribe,
				shadowOf(weixin.findViewById(R.id.iv_qrcode).getBackground()).getCreatedFromResId());
		weixin.findViewById(R.id.ll_img).performClick();
		assertEquals(View.GONE, weixin.findViewById(R.id.ll_img).getVisibility());

		View download = tab(main, MainFunctionBtn.INDEX_10, DownLoadFragment.class);
		assertEquals(View.VISIBLE, download.findViewById(R.id.ll_img).getVisibility());
	}

	@Test
	public void downloadTabInTheMoreListHasItsBackButton() throws Exception {
		// the city's tab list puts 官方微信 on the bar, so 软件下载 lands in the more list
		JSONObject city = CoreFunctions.store.getJSONArray("cities").getJSONObject(0);
		JSONArray navs = city.getJSONArray("navs");
		JSONArray withWeixin = new JSONArray().put(navs.get(0)).put(new JSONObject("{\"navid\": 6, \"navname\": \"官方微信\", "
				+ "\"classname\": \"weibo.WeixinFragment\", \"drawablename\": \"topbar_weibo\", \"navtype\": \"FRAGMENT\", \"funcs\": []}"));
		for (int i = 1; i < navs.length(); i++)
			withWeixin.put(navs.get(i));
		city.put("navs", withWeixin);
		try {
			View download = tab(AppHarness.start(), MainFunctionBtn.INDEX_10, DownLoadFragment.class);
			assertEquals(View.VISIBLE, download.findViewById(R.id.weibo_back).getVisibility());
		} finally {
			city.put("navs", navs);
		}
	}
}
