/*
 * Checks the actions on case rows of the 我的案件 tab. A server case's photo is downloaded into the
 * case cache and opened with a view intent, then shown as a thumbnail, and its share screen is
 * checked. Local unsent cases are deleted or sent again through each row's confirmation dialog.
 * rowOf finds a row by content and binds it as the list would, and confirm taps a row action and
 * then a dialog button. The server's store is reloaded around each test.
 */
package cn.com.pelrara.publicinspect_taiyuan.mycase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.report.util.ReportRecordStore;
import cn.com.pelrara.publicinspect_taiyuan.share.ShareActivity;
import cn.com.pelrara.publicinspect_taiyuan.widget.StepLoadListView;
import cn.com.pelrara.publicinspect_taiyuan.widget.XGridView;
import cn.com.pelrara.stubserver.MycaseFunctions;
import cn.com.pelrara.stubserver.Seed;

/**
 * A case row of the 我的案件 tab: the server's photo opened after download and shown as a thumbnail, its share screen; an unsent case deleted or sent again.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseRowActionsTest {

	/**
	 * Reloads the seed before and after each test, so deleted or resent cases do not carry over.
	 */
	@Before
	@After
	public void seed() {
		MycaseFunctions.store = Seed.load("mycase");
	}

	@Test
	public void opensAPhotoAfterDownloadAndSharesTheCase() throws Exception {
		// the server's photo of case 101, kept in the case media cache
		File cached = new File(StoragePaths.CACHE_PATH + "PublicCG/PublicReport/101/1.jpg");
		// Deleted first, so the check after the tap shows that the download wrote the file.
		cached.delete();
		MainActivity main = MyCasesTest.casesTab("13800001111");
		ListView list = ((StepLoadListView) main.findViewById(R.id.case_list_listview)).getListView();
		// Row 2 is case 101's row, which has the server's photo. getView with no recycled view
		// binds a fresh row.
		View row = list.getAdapter().getView(2, null, list);
		XGridView gallery = (XGridView) row.findViewById(R.id.img_gallery);
		// Tapping the first photo downloads it into the cache, then asks the system to view it
		// with ACTION_VIEW.
		gallery.performItemClick(null, 0, 0);
		AppHarness.idle(2000);
		assertTrue(cached.exists());
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(View.VISIBLE, gallery.getVisibility());
		// The thumbnail loads after the row is bound, so the idle comes before its drawable is
		// checked.
		ImageView thumb = (ImageView) gallery.getAdapter().getView(0, null, gallery).findViewById(R.id.img);
		AppHarness.idle(1000);
		assertTrue(thumb.getDrawable() instanceof BitmapDrawable);
		row.findViewById(R.id.case_list_item_share_img).performClick();
		Intent share = AppHarness.waitForStart(main, ShareActivity.class, 2000);
		ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
		assertTrue(((TextView) screen.findViewById(R.id.share_text)).getText().toString().endsWith("迎泽大街路灯不亮"));
		assertEquals("图片: 1张", ((TextView) screen.findViewById(R.id.share_photo_num)).getText().toString());
	}

	/** the row of the case with this content, bound as the list shows it */
	static View rowOf(ListView list, String content) {
		// Matches on the adapter item's content rather than on position, so a row can be found
		// again after a delete; returns null when no row has that content.
		for (int i = 0; i < MyCasesTest.rows(list); i++) {
			if (content.equals(MyCasesTest.row(list, i).getContent())) {
				return list.getAdapter().getView(i, null, list);
			}
		}
		return null;
	}

	/** taps the row's action, then the dialog's button */
	static void confirm(View row, int action, int button) {
		row.findViewById(action).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// The idle lets the delete or resend finish before the caller checks the store or the
		// list.
		AppHarness.idle(2000);
	}

	@Test
	public void deletesOrSendsAgainAnUnsentCase() throws Exception {
		// Started first so the local reports can be saved before the tab loads them.
		AppHarness.start();
		for (String id : new String[] { "u1", "u2" }) {
			ReportData unsent = new ReportData();
			unsent.setUniqueId(id);
			unsent.setCellPhone("13800001111");
			unsent.setTypeId(1);
			unsent.setContent("未发送的上报" + id);
			unsent.save();
		}
		MainActivity main = MyCasesTest.casesTab("13800001111");
		ListView list = ((StepLoadListView) main.findViewById(R.id.case_list_listview)).getListView();
		// Unsent local cases are listed before the server's cases.
		assertTrue(MyCasesTest.row(list, 0).getContent().startsWith("未发送的上报"));
		View row = rowOf(list, "未发送的上报u1");
		assertEquals(View.VISIBLE, row.findViewById(R.id.del_failedreport).getVisibility());
		// Cancelling keeps the local record. Confirming removes it, and the delCase broadcast is
		// the last one sent.
		confirm(row, R.id.del_failedreport, AlertDialog.BUTTON_NEGATIVE);
		assertNotNull(ReportRecordStore.getRecord("u1"));
		confirm(row, R.id.del_failedreport, AlertDialog.BUTTON_POSITIVE);
		assertNull(ReportRecordStore.getRecord("u1"));
		java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("cn.com.pelrara.mydao.delCase", sent.get(sent.size() - 1).getAction());
		assertNull(rowOf(list, "未发送的上报u1"));
		// With u1 gone the count is 4, the same count the tab shows with one unsent case in
		// MyCasesTest.
		assertEquals("(4)", ((TextView) main.findViewById(R.id.case_num)).getText().toString());
		// Resending u2 puts it in the server's reports at index 3, with its uniqueId and content,
		// and removes the local record.
		confirm(rowOf(list, "未发送的上报u2"), R.id.retry_send, AlertDialog.BUTTON_POSITIVE);
		JSONObject stored = MycaseFunctions.store.getJSONArray("reports").getJSONObject(3);
		assertEquals("u2", stored.getString("uniqueId"));
		assertEquals("未发送的上报u2", stored.getString("content"));
		assertNull(ReportRecordStore.getRecord("u2"));
		// The resent case, now first in the list, shows an event time.
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.case_list_item_eventTime_txt).getVisibility());
	}
}
