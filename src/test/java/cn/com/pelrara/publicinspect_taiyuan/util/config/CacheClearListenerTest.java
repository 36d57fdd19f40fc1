/*
 * Checks that the settings tab's clear-cache dialog empties only the groups left ticked. It writes
 * one file into the news-media image cache and another into the temp folder under the storage
 * root. It opens the dialog from the settings row, clicks every row that does not start with
 * 新闻多媒体, and confirms. It then asserts that the news file is gone and the temp file is still
 * there.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;

/**
 * Clear cache from the settings tab: the sizes are listed, only the ticked groups are emptied.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheClearListenerTest {

	@Test
	public void clearsOnlyTheTickedGroups() throws Exception {
		MainActivity main = AppHarness.start();
		ConfigFragment config = ConfigFragmentTest.openSettings(main);
		File news = new File(StoragePaths.CACHE_VIEWSIMAGE, "n1.jpg");
		File law = new File(StoragePaths.ROOT_PATH + "temp", "t1.txt");
		// Each file gets 1024 zero bytes so that its group has something to delete; mkdirs creates
		// the parent folder before the stream opens.
		for (File f : new File[] { news, law }) {
			f.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(f);
			out.write(new byte[1024]);
			out.close();
		}
		config.rootView.findViewById(R.id.config_item_clearcache_rlt).performClick();
		AppHarness.idle(300);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		CharSequence[] rows = shadowOf(dialog).getItems();
		// Clicking a row toggles its tick, so this loop leaves the news-media row as the only
		// ticked group only if every row starts ticked.
		for (int i = 0; i < rows.length; i++) {
			// untick every group but the news media
			if (!rows[i].toString().startsWith("新闻多媒体"))
				dialog.getListView().performItemClick(dialog.getListView(), i, i);
		}
		// The positive button runs the deletion, and the idle lets it finish before the files are
		// checked.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.idle(300);
		assertFalse(news.exists());
		assertTrue("law data was not ticked", law.exists());
	}
}
