/*
 * Drives ReportActivity's media tools through Robolectric's record of activities started for a
 * result, answering each with receiveResult and files written under the SD card's camera folder.
 * One test adds an image, a sound and a video, then removes one. Another submits an oversized
 * photo and expects a warning and no progress dialog. A third recreates the screen and counts the
 * gallery tiles. Each test runs ReportTest's setUp by hand for the app start and the user profile.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.MultimediaItem;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.MusicPickerActivity;

/**
 * Media of a report: a camera shot, a sound picked, a video picked, shown in the grid before the "add" tile; one
 * removed; a photo over the size limit is confirmed before the upload.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportMediaTest {

	/**
	 * Writes size zero bytes to DCIM/Camera/name, creating the folders, and returns the file; only
	 * the name and length are set by the caller.
	 */
	static File file(String name, int size) throws Exception {
		File f = new File(StoragePaths.SDCARD_PATH + "DCIM/Camera/" + name);
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[size]);
		out.close();
		return f;
	}

	/** the media store's scan that Android runs on a file the camera is to write (targetSdk below 30) */
	static final class MediaScanProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/**
	 * Clicks a tool button, takes the request it started, and replies RESULT_OK; with result null
	 * the reply is an empty Intent, otherwise its data is the file's Uri.
	 */
	static void answer(ReportActivity activity, int tool, File result) {
		activity.findViewById(tool).performClick();
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
				result == null ? new Intent() : new Intent().setData(Uri.fromFile(result)));
	}

	@Test
	public void mediaAreAddedShownAndRemoved() throws Exception {
		new ReportTest().setUp();
		ReportActivity activity = ReportTest.openReport(1);

		// The provider must exist before the camera button is clicked, since the camera request is
		// built from it.
		Robolectric.buildContentProvider(MediaScanProvider.class).create(MediaStore.AUTHORITY);
		activity.findViewById(R.id.tool_camera).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// the camera writes the whole photo where it is asked to
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		FileOutputStream photo = new FileOutputStream(shot);
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
		photo.close();
		// An empty reply: the photo is found through the path the activity asked for, not through
		// the reply's data.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
		assertEquals(shot.getPath(), ((MultimediaItem) activity.report.getImages().get(0)).getKey());
		assertTrue(shot.length() > 0);

		activity.findViewById(R.id.tool_soundadd).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MusicPickerActivity.class.getName(), picker.getComponent().getClassName());
		// The sound picker is the app's own MusicPickerActivity; it is answered inline here
		// because its button was already clicked.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("note.amr", 10))));
		answer(activity, R.id.tool_videoadd, file("clip.mp4", 10));

		assertEquals(1, activity.report.getImageCount());
		assertEquals(1, activity.report.getSoundCount());
		assertEquals(1, activity.report.getVideoCount());
		// images, sounds, then videos with the "add" tile last
		assertEquals(4, activity.mediaGallery.getAdapter().getCount());
		// Type 100 marks the "add" tile, expected at index 3, the last position.
		assertEquals(100, ((MultimediaItem) activity.mediaGallery.getAdapter().getItem(3)).getType());

		// Removing the image drops the count to 3 (two media plus the tile), while the photo file
		// stays on disk, so removal only takes it out of the report.
		activity.onContextItemSelected(new RoboMenuItem(R.id.report_menuRemoveMedia));
		assertEquals(0, activity.report.getImageCount());
		assertEquals(3, activity.mediaGallery.getAdapter().getCount());
		assertTrue(shot.exists());
	}

	@Test
	public void photoOverTheSizeLimitIsConfirmedFirst() throws Exception {
		new ReportTest().setUp();
		ReportActivity activity = ReportTest.openReport(1);
		((EditText) activity.findViewById(R.id.report_desc)).setText("占道经营");
		// 1100 * 1024 = 1,126,400 bytes, which is over the 1024 KB (1,048,576 bytes) named in the
		// warning.
		answer(activity, R.id.tool_photo, file("big.jpg", 1100 * 1024));

		// Submit, confirm the first dialog, then idle so the size check can run and show its
		// warning.
		activity.findViewById(R.id.report_btn).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog warning = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(shadowOf(warning).getMessage().toString().startsWith("您选择的单张图片大小超过1024KB"));
		// A null progress dialog means the upload never began.
		assertEquals(null, activity.progressDialog);
	}

	@Test
	public void recreatedScreenKeepsOneAddTile() {
		new ReportTest().setUp();
		// The intent carries only pageType, with no item or title.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("pageType", 1);
		ActivityController<ReportActivity> screen = Robolectric.buildActivity(ReportActivity.class, intent).setup();
		// recreate() destroys and rebuilds the activity; the rebuilt gallery must still hold a
		// single "add" tile, not two.
		screen.recreate();
		assertEquals(1, screen.get().mediaGallery.getAdapter().getCount());
	}
}
