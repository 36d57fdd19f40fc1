/*
 * Finds whichever of the "left", "right" and "full" fragments is the HomeFragment, scans its grid
 * for the cell named 便捷出行 and clicks it, then builds SubHomeActivity from the Intent that click
 * started. It checks the title, the entry count and three columns, clicks one entry, and reads the
 * type code from the Intent that starts WebUrlShowActivity.
 */
package cn.com.pelrara.publicinspect_taiyuan.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.home.HomeFragment;

/**
 * The home grid's 便捷出行 entry opens the sub-home grid of its entries (three a row); an entry opens the web page
 * screen of its type code.
 */
@RunWith(RobolectricTestRunner.class)
public class SubHomeActivityTest {

	@Test
	public void travelEntriesOpenTheirPages() {
		MainActivity main = AppHarness.start();
		android.view.View tab = null;
		// The home fragment's tag depends on the layout in use; if no tag holds a HomeFragment,
		// tab stays null and the next line throws.
		for (String tag : new String[] { "left", "right", "full" })
			if (main.getSupportFragmentManager().findFragmentByTag(tag) instanceof HomeFragment)
				tab = main.getSupportFragmentManager().findFragmentByTag(tag).getView();
		GridView home = (GridView) tab.findViewById(R.id.home_report_xgView);
		// Each cell is built through getView only to read its name; a matching cell is clicked
		// with its position as the id.
		for (int i = 0; i < home.getAdapter().getCount(); i++) {
			if ("便捷出行".equals(((TextView) home.getAdapter().getView(i, null, home).findViewById(R.id.grid_item_name)).getText().toString()))
				home.performItemClick(null, i, i);
		}
		SubHomeActivity sub = Robolectric.buildActivity(SubHomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("便捷出行", ((TextView) sub.findViewById(R.id.web_title)).getText().toString());
		GridView grid = (GridView) sub.findViewById(R.id.convenient_travel_gridview);
		assertEquals(7, grid.getAdapter().getCount());
		assertEquals(3, grid.getNumColumns());
		// Position 2 is the third entry, whose page is expected to be opened with type 16.
		grid.performItemClick(null, 2, 2);
		Intent page = shadowOf(sub).getNextStartedActivity();
		assertEquals(WebUrlShowActivity.class.getName(), page.getComponent().getClassName());
		// The default of 0 means a missing type extra fails this assertion.
		assertEquals(16, page.getIntExtra("type", 0));
	}
}
