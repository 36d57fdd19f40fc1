/*
 * Opens the points ranking with and without a stored phone. With one, the prompt shows the user's
 * rank and points, the list loads ten rows and then a second page on scroll, and the exchange
 * button opens the phone-credit screen. Without one, the prompt asks the user to bind their
 * profile.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.CreditHuaFeiActivity;
import cn.com.pelrara.publicinspect_taiyuan.widget.StepLoadListView;

/**
 * The points ranking from the home grid's 积分查询: ranked pages of ten from the server, the user's
 * own rank, and the exchange button.
 */
@RunWith(RobolectricTestRunner.class)
public class UserListActivityTest {

	@Test
	public void showsRankingPagesAndOwnRank() {
		AppHarness.start();
		PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_PHONE", "13800003333");
		// Built with no intent, so the screen depends only on the phone stored in preferences
		// above.
		UserListActivity activity = Robolectric.buildActivity(UserListActivity.class).setup().get();
		AppHarness.idle(1500);
		assertEquals("您排在第3名,拥有积分720分。", ((TextView) activity.findViewById(R.id.user_mark_prompt)).getText().toString());
		StepLoadListView list = (StepLoadListView) activity.findViewById(R.id.user_list_listview);
		assertEquals(View.VISIBLE, list.getVisibility());
		ListView rows = list.getListView();
		assertEquals(10, activity.adapter.getCount());
		String first = AppHarness.texts(activity.adapter.getView(0, null, rows));
		assertEquals(true, first.contains("980"));
		// Rows 5–9 of 10 visible means the end was reached, so the second page is loaded and the
		// adapter grows to 12.
		list.onScroll(rows, 5, 5, 10);
		AppHarness.idle(1500);
		assertEquals(12, activity.adapter.getCount());

		activity.findViewById(R.id.btn_exchange).performClick();
		Intent exchange = shadowOf(activity).getNextStartedActivity();
		assertEquals(CreditHuaFeiActivity.class.getName(), exchange.getComponent().getClassName());
	}

	@Test
	public void withoutAPhoneAsksToBindInfo() {
		AppHarness.start();
		// An empty phone string is stored here rather than leaving the key unset.
		PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_PHONE", "");
		UserListActivity activity = Robolectric.buildActivity(UserListActivity.class).setup().get();
		AppHarness.idle(1000);
		assertEquals("您还未绑定个人信息，\n请在个人信息中进行设置。",
				((TextView) activity.findViewById(R.id.user_mark_prompt)).getText().toString());
	}
}
