package cn.com.pelrara.publicinspect_taiyuan.util.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainFunctionBtn;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.feedback.FeedbackActivity;
import cn.com.pelrara.publicinspect_taiyuan.selftest.SelfTestingActivity;

/**
 * The 系统设置 tab from the program's start: its rows open their screens and the theme picker recolours the title bar.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigFragmentTest {

	/** the program's start, then the 系统设置 tab */
	static ConfigFragment openSettings(MainActivity main) {
		main.switchTab(MainActivity.getBtnPos(MainFunctionBtn.INDEX_7));
		AppHarness.idle(300);
		for (String tag : new String[] { "left", "right", "full" }) {
			Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
			if (f instanceof ConfigFragment)
				return (ConfigFragment) f;
		}
		throw new AssertionError("no settings tab");
	}

	@Test
	public void rowsOpenTheirScreensAndThemeRecolours() {
		MainActivity main = AppHarness.start();
		ConfigFragment config = ConfigFragmentTest.openSettings(main);
		config.rootView.findViewById(R.id.config_item_selftesting_rlt).performClick();
		assertEquals(SelfTestingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		config.rootView.findViewById(R.id.config_item_version_rlt).performClick();
		assertEquals(VersionCheckActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		config.rootView.findViewById(R.id.config_item_feedback_rlt).performClick();
		assertEquals(FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		int other = 1 - ActivityPreferences.getInt("theme_index");
		config.rootView.findViewById(R.id.config_item_theme).performClick();
		AppHarness.idle(200);
		DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ColorDialogFragment");
		GridView grid = (GridView) picker.getDialog().findViewById(R.id.grid);
		grid.performItemClick(grid.getChildAt(other), other, other);
		assertEquals(other, ActivityPreferences.getInt("theme_index"));
		int colour = main.getResources().getColor(ThemeConfig.themeColors[other][0]);
		assertEquals(colour, ((ColorDrawable) main.findViewById(R.id.page_title).getBackground()).getColor());
	}
}
