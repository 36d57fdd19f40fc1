/*
 * Opens the help screen for one type and checks three things: its title, that the page file was
 * unpacked from the help asset to local storage, and that the web view loaded that file.
 */
package cn.com.pelrara.publicinspect_taiyuan.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.R;

/** Help pages by type: the page is unpacked from the help asset on first use and shown with its title. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Test
	public void showsThePageOfTheType() {
		AppHarness.start();
		// Type "3" selects the rubbish-sorting page, whose title is 垃圾分类.
		Intent open = new Intent().putExtra("helpType", "3");
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, open).setup().get();
		assertEquals("垃圾分类", ((TextView) help.findViewById(R.id.tv_title)).getText().toString());
		// The page exists on storage only after this first opening has unpacked it.
		assertTrue(new File(StoragePaths.FILE_HELP_RUBISH_TYPE).exists());
		WebView web = (WebView) help.findViewById(R.id.help_wvContent);
		assertEquals("file://" + StoragePaths.FILE_HELP_RUBISH_TYPE, shadowOf(web).getLastLoadedUrl());
	}
}
