/*
 * Takes a series of photos. The SurfaceHolder callbacks open the camera with the picture size
 * nearest the configured side length and release it when the surface goes. Each shot is handed to
 * PictureTakenCallback, and the photos and bolist lists carry paths and PhotoItem records shared
 * with the background PhotoCompressTask. The buttons and the back key set isExit or isCancel and
 * start that task through finishWork. The task reports back through CameraHandler, and
 * onWorkMessage closes the screen with the result.
 */
package cn.com.pelrara.publicinspect_taiyuan.multimedia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 连拍相机：每张照片由 PictureTakenCallback 排队，PhotoCompressTask 在后台保存、压缩、加水印。
 * “完成”等后台保存结束后把照片路径（extra "photos"，最新的在前）交回；“重拍”放弃刚拍的一张，“取消”放弃全部。
 */
public class CameraActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback {

	boolean started;
	boolean isCancel;
	boolean isExit;
	boolean isLowVersion = Build.VERSION.SDK_INT < 9;
	int curPotoIndex;
	int indexPhotoSize;
	int rotate = 90;
	int diaplayHeight;
	/**
	 * PhotoItem records for taken shots; the redo and cancel buttons mark entries through
	 * markDone.
	 */
	List<PhotoItem> bolist = new ArrayList<PhotoItem>();
	/**
	 * Paths returned on success; the newest is at index 0, which the redo button relies on.
	 */
	ArrayList<String> photos = new ArrayList<String>();
	List<Camera.Size> listPhotoSize = new ArrayList<Camera.Size>();
	Bitmap temp;
	Bitmap imgPhoto;
	Thread cameraThread;
	String photoDir = AppConfig.getPicRoot();
	View btnAgain;
	ImageView imageView;
	/**
	 * Created with the activity on its thread, so messages sent from the background thread are
	 * handled there.
	 */
	Handler handler = new CameraHandler(this);

	private Camera camera;
	private SurfaceView preview;
	private Button btnTake;
	private Button btnOk;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		// Creates the photo folder and any missing parents before a photo is saved; an existing
		// folder is left as it is.
		new File(photoDir).mkdirs();
		// Clamped to at least 1 so the stored height is never zero.
		diaplayHeight = Math.max(1, getWindowManager().getDefaultDisplay().getHeight());
		preview = (SurfaceView) findViewById(R.id.camera_preview);
		preview.getHolder().addCallback(this);
		imageView = (ImageView) findViewById(R.id.camera_photo);
		btnTake = (Button) findViewById(R.id.camera_take);
		btnAgain = findViewById(R.id.camera_again);
		btnOk = (Button) findViewById(R.id.camera_ok);
		btnTake.setOnClickListener(this);
		btnAgain.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		findViewById(R.id.camera_cancel).setOnClickListener(this);
		setCameraStatus(0);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			Camera.Parameters parameters = camera.getParameters();
			listPhotoSize = parameters.getSupportedPictureSizes();
			// 选最接近设定边长的照片大小
			for (int i = 0; listPhotoSize != null && i < listPhotoSize.size(); i++) {
				// Keeps the index with the smallest width difference, and a tie keeps the earlier
				// size. For a target of 1024 and widths 2048, 1280 and 640, the differences are
				// 1024, 256 and 384, so index 1 is chosen.
				if (Math.abs(listPhotoSize.get(i).width - AppConfig.getPicWidthHeight())
						< Math.abs(listPhotoSize.get(indexPhotoSize).width - AppConfig.getPicWidthHeight())) {
					indexPhotoSize = i;
				}
			}
			// A null or empty size list leaves the camera's own picture size in place.
			if (listPhotoSize != null && listPhotoSize.size() > 0) {
				parameters.setPictureSize(listPhotoSize.get(indexPhotoSize).width, listPhotoSize.get(indexPhotoSize).height);
				camera.setParameters(parameters);
			}
			camera.setDisplayOrientation(rotate);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception ex) {
			AppLog.error("CameraActivity", "打开相机失败", ex);
			if (camera != null) {
				camera.release();
				camera = null;
			}
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releasing here frees the camera whenever the surface goes, and surfaceCreated opens it
		// again when the surface comes back.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera_take:
			// A visible photo means the last shot is on show, so this press only returns to the
			// preview instead of taking a picture.
			if (imageView.getVisibility() == View.VISIBLE) {
				// 保留刚拍的照片，继续取景
				setCameraZoomView(true);
				setCameraStatus(0);
				if (camera != null) {
					camera.startPreview();
				}
			} else if (camera != null) {
				// Disabled until setCameraStatus runs again, so a second takePicture cannot start
				// while one is pending.
				btnTake.setEnabled(false);
				camera.takePicture(null, null, new PictureTakenCallback(this, (byte) 0));
			}
			break;
		case R.id.camera_again:
			// 放弃刚拍的照片，后台结束时删除其文件
			if (photos.size() > 0) {
				// Index 0 is the newest path; only PhotoItem entries whose file path equals it are
				// marked.
				String path = photos.remove(0);
				for (PhotoItem item : bolist) {
					if (path.equals(item.getFilePath())) {
						item.markDone();
					}
				}
			}
			setCameraZoomView(true);
			setCameraStatus(0);
			if (camera != null) {
				camera.startPreview();
			}
			break;
		case R.id.camera_ok:
			isExit = true;
			finishWork();
			break;
		case R.id.camera_cancel:
			// Every item is marked, not just the newest, before the task is started.
			isCancel = true;
			for (PhotoItem item : bolist) {
				item.markDone();
			}
			finishWork();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back acts as the cancel button, so leaving this way discards the photos in the same way.
		findViewById(R.id.camera_cancel).performClick();
	}

	/** 后台线程已结束时重新开一个，处理剩下的照片并发出结束消息 */
	private void finishWork() {
		// A new PhotoCompressTask thread is started only when none is alive, so repeated presses
		// do not start a second one.
		if (cameraThread == null || !cameraThread.isAlive()) {
			cameraThread = new Thread(new PhotoCompressTask(this));
			cameraThread.start();
		}
	}

	String getSysTime() {
		// Seventeen-digit stamp to the millisecond; two calls in the same millisecond give the
		// same text.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
	}

	/** 保存后的照片按设定边长压缩并加水印 */
	void compressPhoto(String path) {
		// Source and target are the same path, so the file is resized in place before the
		// watermark is added.
		MultimediaTools.resizePic(path, path, AppConfig.getPicWidthHeight());
		MultimediaTools.addWatermark(path);
	}

	/** true 显示取景，false 显示刚拍的照片 */
	void setCameraZoomView(boolean show) {
		preview.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		imageView.setVisibility(show ? View.GONE : View.VISIBLE);
	}

	/** 0 取景中，1 照片已拍（可重拍，或按“拍照”继续取景） */
	void setCameraStatus(int status) {
		// Always re-enables the take button; the OK button appears only while at least one path is
		// kept.
		btnTake.setEnabled(true);
		btnAgain.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
		btnOk.setVisibility(photos.size() > 0 ? View.VISIBLE : View.GONE);
	}

	/** 后台消息：1 开始等待保存，0 保存完毕交回照片，2 已取消，5 本批照片已保存 */
	void onWorkMessage(int what) {
		// Only one progress dialog is made; it is indeterminate and the user cannot cancel it.
		if (what == 1 && progressDialog == null) {
			progressDialog = ProgressDialog.show(this, "请稍候...", "正在保存照片...", true, false);
		} else if (what == 0 || what == 2) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (what == 0 && photos.size() > 0) {
				setResult(RESULT_OK, new Intent().putStringArrayListExtra("photos", photos));
			} else {
				setResult(RESULT_CANCELED);
			}
			finish();
		}
	}

	/**
	 * Static nested class that holds the activity in a field and only forwards message.what to
	 * onWorkMessage.
	 */
	static final class CameraHandler extends Handler {
		final CameraActivity activity;

		CameraHandler(CameraActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			activity.onWorkMessage(msg.what);
		}
	}
}
