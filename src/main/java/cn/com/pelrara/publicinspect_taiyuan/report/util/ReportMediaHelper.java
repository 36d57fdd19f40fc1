/*
 * Starts camera, recorder and picker activities and turns their results into MultimediaItem
 * entries in the report's image, sound or video lists, then refreshes the gallery adapter. A
 * caller starts an action, and when the result arrives it passes the returned Intent to the
 * matching handle method. For the system camera, photoPath set by takePhoto is where
 * handleImageResult looks for the photo, so saveState and restoreState must carry it across
 * activity recreation. initTypeSpinners fills the main type spinner and attaches listeners that
 * keep the report's type ids in step with both spinners.
 */
package cn.com.pelrara.publicinspect_taiyuan.report.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import cn.com.pelrara.publicinspect.EventTypeDao;
import cn.com.pelrara.publicinspect.FileUtils;
import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.CameraActivity;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.MultimediaItem;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.MultimediaTools;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.MusicPickerActivity;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.SoundRecorder;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.publicinspect_taiyuan.widget.XGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 上报页面的多媒体和事件类型：拍照、选图、录音、选声音、录像、选视频（请求码 1/2、3/4、10/11），把结果加入案件，
 * 从案件中移除或删除；事件大类、小类下拉框取本地库 MainType、SubType 表。
 */
public final class ReportMediaHelper {

	public static int REQUEST_CHOOSE_LOCATION = 20;

	/** 多媒体类型：0 图片，1 视频，2 声音（与案件记录一致） */
	static final int TYPE_IMAGE = 0;
	static final int TYPE_VIDEO = 1;
	static final int TYPE_SOUND = 2;

	/** 正在拍摄的照片文件 */
	String photoPath;

	public ReportMediaHelper() {
	}

	/**
	 * Reads back what saveState stored, so a camera result that arrives after the activity was
	 * recreated still finds its file; state must not be null.
	 */
	public void restoreState(Bundle state) {
		photoPath = state.getString("photoPath");
	}

	public void saveState(Bundle state) {
		state.putString("photoPath", photoPath);
	}

	public void initTypeSpinners(Activity activity, ReportData data, Spinner mainSpinner, Spinner subSpinner) {
		// Each MainType row is a map of ID, Name and EventTypeID; the spinner shows Name, and
		// MainTypeSelectedListener reads the other two.
		ArrayList mainTypes = EventTypeDao.queryTable("MainType", new String[] {"ID", "Name", "EventTypeID"}, null);
		SimpleAdapter adapter = new SimpleAdapter(activity, mainTypes, R.layout.simple_spinner_item, new String[] {"Name"},
				new int[] {android.R.id.text1});
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		mainSpinner.setAdapter(adapter);
		// Listeners are attached before selectItem, so the stored main type's selection can reach
		// MainTypeSelectedListener, which fills the sub spinner and reselects the stored sub type.
		mainSpinner.setOnItemSelectedListener(new MainTypeSelectedListener(this, mainSpinner, data, subSpinner, new EventTypeDao(), activity));
		subSpinner.setOnItemSelectedListener(new SubTypeSelectedListener(this, subSpinner, data));
		selectItem(mainSpinner, data.getMainTypeId());
	}

	/** 选中 "ID" 等于 id 的一行 */
	public static void selectItem(Spinner spinner, String id) {
		// A null id, a spinner with no adapter, or no matching row leaves the selection as it was;
		// otherwise the first row whose ID matches wins, and every row must be a HashMap.
		if (id == null || spinner.getAdapter() == null) {
			return;
		}
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			if (id.equals(((HashMap) spinner.getAdapter().getItem(i)).get("ID"))) {
				spinner.setSelection(i);
				return;
			}
		}
	}

	/**
	 * Only takes the item out of the report; the file stays on disk, unlike the delete methods.
	 */
	public static void removeImage(ReportData data, XGridView gallery, int position) {
		remove(data.getImages(), gallery, position);
	}

	public static void removeSound(ReportData data, XGridView gallery, int position) {
		remove(data.getSounds(), gallery, position);
	}

	public static void removeVideo(ReportData data, XGridView gallery, int position) {
		remove(data.getVideos(), gallery, position);
	}

	public void deleteImage(Activity activity, ReportData data, XGridView gallery, int position) {
		delete(data.getImages(), gallery, position);
	}

	public void deleteSound(Activity activity, ReportData data, XGridView gallery, int position) {
		delete(data.getSounds(), gallery, position);
	}

	public void deleteVideo(Activity activity, ReportData data, XGridView gallery, int position) {
		delete(data.getVideos(), gallery, position);
	}

	/** 设置了使用内置相机时用 CameraActivity（可连拍），否则用系统相机 */
	public void takePhoto(Activity activity) {
		// CameraActivity hands back a "photos" list, which handleImageResult reads first.
		if (AppConfig.isCameraEnabled()) {
			activity.startActivityForResult(new Intent(activity, CameraActivity.class), 1);
			return;
		}
		File dir = new File(StoragePaths.SDCARD_PATH + "DCIM/Camera/");
		dir.mkdirs();
		// The file name is the capture time as fourteen digits (yyyyMMddHHmmss) plus .jpg, and the
		// path goes to the camera as EXTRA_OUTPUT.
		photoPath = new File(dir, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg").getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
		activity.startActivityForResult(intent, 1);
	}

	public static void recordSound(Activity activity) {
		if (AppConfig.isRecordEnabled()) {
			activity.startActivityForResult(new Intent(activity, SoundRecorder.class), 3);
			return;
		}
		// Falls back to the system recorder under the same request code 3.
		activity.startActivityForResult(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), 3);
	}

	public static void pickSound(Activity activity) {
		activity.startActivityForResult(new Intent(activity, MusicPickerActivity.class), 4);
	}

	public static void recordVideo(Activity activity) {
		activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 10);
	}

	/** mediaType 0 选图片，2 选视频 */
	public static void pickMedia(Activity activity, int requestCode, int mediaType) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType(mediaType == 0 ? "image/*" : "video/*");
		activity.startActivityForResult(intent, requestCode);
	}

	public void handleImageResult(Activity activity, int requestCode, Intent data, ReportData report, XGridView gallery,
			ViewGroup galleryView) throws IOException {
		String path;
		// The photos are added from last to first: [a, b, c] is added as c, b, a, so a ends up
		// last in the list.
		if (requestCode == 1 && data != null && data.getStringArrayListExtra("photos") != null) {
			ArrayList<String> photos = data.getStringArrayListExtra("photos");
			for (int i = photos.size() - 1; i >= 0; i--) {
				add(report.getImages(), photos.get(i), TYPE_IMAGE, gallery, galleryView);
			}
			return;
		} else if (requestCode == 1) {
			// 系统相机把照片写入 photoPath；未写入时把交回的照片（extra "data"）存为 photoPath
			path = photoPath;
			// File.length is 0 for a missing file too, so in either case the Bitmap from the
			// "data" extra is written to photoPath as JPEG at quality 90.
			if (new File(path).length() == 0) {
				FileOutputStream out = new FileOutputStream(path);
				try {
					((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
				} finally {
					out.close();
				}
			}
			// The watermark goes on before the media scan and before the item is added.
			MultimediaTools.addWatermark(path);
			MultimediaTools.scanMediaFile(path);
		} else {
			// Any other request code is treated as a pick, and its Uri is turned into a file path.
			path = FileUtils.getPath(activity, data.getData());
		}
		add(report.getImages(), path, TYPE_IMAGE, gallery, galleryView);
	}

	public static void handleVideoResult(Activity activity, int requestCode, Intent data, ReportData report,
			XGridView gallery, ViewGroup galleryView) {
		add(report.getVideos(), FileUtils.getPath(activity, data.getData()), TYPE_VIDEO, gallery, galleryView);
	}

	public static void handleSoundResult(Activity activity, Intent data, ReportData report, XGridView gallery,
			ViewGroup galleryView) {
		add(report.getSounds(), FileUtils.getPath(activity, data.getData()), TYPE_SOUND, gallery, galleryView);
	}

	/** 同一文件不重复加入；视频加在“添加”占位项之前 */
	static void add(List list, String path, int type, XGridView gallery, ViewGroup galleryView) {
		// A null path or a path with no file behind it adds nothing and gives no notice.
		if (path == null || !new File(path).exists()) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			// Duplicates are found by comparing keys without regard to case, so /a/B.jpg and
			// /a/b.jpg count as the same file.
			if (path.equalsIgnoreCase(((MultimediaItem) list.get(i)).getKey())) {
				return;
			}
		}
		MultimediaItem item = new MultimediaItem(path, type);
		item.setLabel(new File(path).getName());
		int index = list.size();
		// An item of type 100 at the end stays last: for [x, add], index goes from 2 to 1, which
		// gives [x, new, add].
		if (index > 0 && ((MultimediaItem) list.get(index - 1)).getType() == 100) {
			index--;
		}
		list.add(index, item);
		// Shows the gallery container once an item has been added.
		galleryView.setVisibility(View.VISIBLE);
		((BaseAdapter) gallery.getAdapter()).notifyDataSetChanged();
	}

	static void remove(List list, XGridView gallery, int position) {
		list.remove(position);
		((BaseAdapter) gallery.getAdapter()).notifyDataSetChanged();
	}

	/** 移出案件并删除文件 */
	static void delete(List list, XGridView gallery, int position) {
		// The key is read before removal, because after removal position no longer points at this
		// item.
		String path = ((MultimediaItem) list.get(position)).getKey();
		remove(list, gallery, position);
		// The system media record is removed only when the file delete succeeds.
		if (path != null && new File(path).delete()) {
			MultimediaTools.deleteMediaFromSystem(path);
		}
	}
}
