package cn.com.pelrara.publicinspect_taiyuan.mycase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.share.ShareActivity;
import cn.com.pelrara.publicinspect_taiyuan.widget.StepLoadListView;
import cn.com.pelrara.publicinspect_taiyuan.widget.XGridView;
import cn.com.pelrara.stubserver.MycaseFunctions;
import cn.com.pelrara.stubserver.Seed;

/**
 * A case row of the 我的案件 tab: its photo opened after download, its share screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseRowActionsTest {

	@Before
	@After
	public void seed() {
		MycaseFunctions.store = Seed.load("mycase");
	}

	@Test
	public void opensAPhotoAfterDownloadAndSharesTheCase() throws Exception {
		File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "s101_1.jpg");
		MycaseFunctions.store.getJSONArray("reports").getJSONObject(0).getJSONArray("images").getJSONObject(0)
				.put("key", cached.getPath());
		MainActivity main = MyCasesTest.casesTab("13800001111");
		ListView list = ((StepLoadListView) main.findViewById(R.id.case_list_listview)).getListView();
		View row = list.getAdapter().getView(2, null, list);
		XGridView gallery = (XGridView) row.findViewById(R.id.img_gallery);
		gallery.performItemClick(null, 0, 0);
		AppHarness.idle(2000);
		assertTrue(cached.exists());
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		row.findViewById(R.id.case_list_item_share_img).performClick();
		Intent share = AppHarness.waitForStart(main, ShareActivity.class, 2000);
		ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
		assertTrue(((TextView) screen.findViewById(R.id.share_text)).getText().toString().endsWith("迎泽大街路灯不亮"));
		assertEquals("图片: 1张", ((TextView) screen.findViewById(R.id.share_photo_num)).getText().toString());
	}
}
