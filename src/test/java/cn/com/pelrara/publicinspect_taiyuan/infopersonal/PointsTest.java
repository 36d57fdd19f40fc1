/*
 * Drives the personal tab's three credit rows and the personal info screen against the stub
 * server. It checks what each screen shows, and what the server's user record and the saved
 * preferences hold afterwards. Each test logs in through tabOf, then uses open to click a row and
 * build the activity that the click asked for. The server's store is reloaded from the same seed
 * before and after every test, so point balances always start from fixed values.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.mycase.MyCasesTest;
import cn.com.pelrara.stubserver.MycaseFunctions;
import cn.com.pelrara.stubserver.Seed;

/**
 * Points from the tab's credit rows: exchange for phone credit, the history and the exchanged records, and the
 * 积分使用 screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

	/**
	 * Runs both before and after each test, so a test that spends points cannot change the
	 * balances the next test sees, whatever the order.
	 */
	@Before
	@After
	public void seed() {
		MycaseFunctions.store = Seed.load("mycase");
	}

	/**
	 * Opens the personal tab logged in as the given phone. The name is fixed because no test here
	 * reads it.
	 */
	static MainActivity tabOf(String phone) {
		return PersonalCentreTest.personalTab("USER_INFO_PHONE", phone, "USER_INFO_NAME", "用户");
	}

	/**
	 * Robolectric records a started Intent without launching it, so the Intent from the row's
	 * click is built into a live activity here. The raw Class cast lets any screen type reach
	 * buildActivity. The idle lets the screen's server load finish before the caller reads its
	 * views.
	 */
	static <T> T open(MainActivity main, int row, Class<T> screen) {
		main.findViewById(row).performClick();
		Intent intent = AppHarness.waitForStart(main, screen, 5000);
		T activity = (T) Robolectric.buildActivity((Class) screen, intent).setup().get();
		AppHarness.idle(1500);
		return activity;
	}

	@Test
	public void exchangesPointsForCredit() throws Exception {
		// The seeded user has 980 points, short of the 1000 the 50 row needs. The 10 row costs
		// 200, so the exchange leaves 980 - 200 = 780, and the screen, the server and the saved
		// preference must all show that value.
		CreditHuaFeiActivity credit = open(tabOf("13800001111"), R.id.infoperson_item_curcredit, CreditHuaFeiActivity.class);
		assertEquals("当前可用积分:980", credit.scoreText.getText().toString());
		assertEquals("所需积分:1000", credit.recharge50BottomText.getText().toString());
		credit.findViewById(R.id.llt_recharge_10).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.idle(1500);
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		assertEquals("当前可用积分:780", credit.scoreText.getText().toString());
		// At 780 points the 30 row becomes exchangeable.
		assertEquals("可以兑换", credit.recharge30TopText.getText().toString());
		assertEquals(780, MycaseFunctions.user("13800001111").getInt("score"));
		assertEquals("780", PreferenceUtil.getString("SP_USER_INFO", "USER_INFO_CURMARK", ""));
	}

	@Test
	public void refusesAnExchangeBeyondThePoints() throws Exception {
		CreditHuaFeiActivity credit = open(tabOf("13900003333"), R.id.infoperson_item_curcredit, CreditHuaFeiActivity.class);
		// This user has 90 points, below the 10 row's 200, so the tap is refused with a toast and
		// no dialog, and the server's score stays at 90.
		credit.findViewById(R.id.llt_recharge_10).performClick();
		assertEquals("您的积分不足，不能兑换", ShadowToast.getTextOfLatestToast());
		assertEquals(90, MycaseFunctions.user("13900003333").getInt("score"));
	}

	@Test
	public void listsHistoryAndExchanges() throws Exception {
		MainActivity main = tabOf("13800001111");
		CreditHisListActivity history = open(main, R.id.infoperson_item_sumcredit, CreditHisListActivity.class);
		// This is the same user as in the first test, with three history rows and one exchange.
		assertEquals(3, MyCasesTest.rows(history.listView.getListView()));
		CreditExchangedListActivity exchanged = open(main, R.id.infoperson_item_exchangedcredit, CreditExchangedListActivity.class);
		assertEquals(1, MyCasesTest.rows(exchanged.listView.getListView()));
		// A user with no exchanges gets the empty hint instead of rows.
		CreditExchangedListActivity none = open(tabOf("13900003333"), R.id.infoperson_item_exchangedcredit, CreditExchangedListActivity.class);
		assertEquals("您当前没有兑换记录。", none.emptyHintText.getText().toString());
	}

	@Test
	public void creditsScreenShowsThePointsFromTheServer() throws Exception {
		// Called only to store the logged-in user's preferences. The returned tab is not needed,
		// because the info screen is started directly.
		tabOf("13800001111");
		PersonInfoActivity screen = AppHarness.setup(PersonInfoActivity.class, new Intent().setClassName("cn.com.pelrara.publicinspect_taiyuan", PersonInfoActivity.class.getName()));
		AppHarness.idle(1500);
		// The total of 1180 is the 980 still available plus the 200 already exchanged.
		assertEquals("980", screen.curCreditText.getText().toString());
		assertEquals("1180", screen.sumCreditText.getText().toString());
		assertEquals("200", screen.exchangedCreditText.getText().toString());
	}
}
