/*
 * Camera callback that queues each new shot for background saving and shows a downsampled preview.
 * It adds the shot as a PhotoItem at the end of the activity's list and puts its path first in the
 * photo list. It decodes a preview scaled by capture width over display height and rotates it 90
 * degrees. It then makes sure a PhotoCompressTask thread is running. Finally it either shows the
 * preview or triggers the retake button when the preview could not be built.
 */
package cn.com.pelrara.publicinspect_taiyuan.multimedia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;

final class PictureTakenCallback implements Camera.PictureCallback
{
	/** 外部调用者 */
	final CameraActivity activity;
	
	private PictureTakenCallback(CameraActivity activity)
	{
		this.activity = activity;
	}

	PictureTakenCallback(CameraActivity activity, byte dummy)
	{
		this(activity);
	}

	@Override
	public final void onPictureTaken(byte[] data, Camera camera)
	{
		boolean flag;
		String path = activity.photoDir + activity.getSysTime() + ".jpg";

		try {
			PhotoItem bo = new PhotoItem();
			bo.setLowVersion(activity.isLowVersion);
			bo.setFilePath(path);
			bo.setSizeIndex(activity.indexPhotoSize);
			bo.setImageData(data);
			bo.setRotation(activity.rotate);
			activity.bolist.add(bo);
			activity.photos.add(0, path);

			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			opts.inSampleSize = activity.listPhotoSize.get(activity.indexPhotoSize).width / activity.diaplayHeight;// 按宽度
																												// 缩放
			activity.imgPhoto = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

			// 预览图旋转90度显示
			Matrix matrix = new Matrix();
			matrix.setRotate(90F);
			// flag becomes true only after the rotated preview is built. An exception before that
			// point, or an OutOfMemoryError during rotation, leaves it false and leads to the
			// retake path below.
			flag = false;
			try {
				activity.imgPhoto = Bitmap.createBitmap(activity.imgPhoto, 0, 0, activity.imgPhoto.getWidth(), activity.imgPhoto.getHeight(), matrix, true);
				flag = true;
			} catch (OutOfMemoryError ex) {
				// imgPhoto已赋值，没成功就会显示未旋转的照片
			}
		} catch (Exception ex) {
			Toast.makeText(activity, "拍照出错.", Toast.LENGTH_LONG).show();
			AppLog.log("CameraActivity", "拍照出错：" + ex.getMessage(), ex);
			flag = false;
		}
		// Calling Thread.start on a thread that was already started throws
		// IllegalThreadStateException, which is ignored here. A worker that is still running picks
		// up the new item because it re-reads the list size on each iteration.
		if (activity.cameraThread == null) {
			activity.cameraThread = new Thread(new PhotoCompressTask(activity));
			activity.cameraThread.start();
		} else {
			try {
				activity.cameraThread.start();
			} catch (Exception ex) {

			}
		}
		if (!flag) {
			// Simulates a press of the retake button, which resets the screen instead of showing a
			// preview.
			activity.btnAgain.performClick();
		} else {
			activity.setCameraZoomView(false);
			activity.imageView.setImageBitmap(activity.imgPhoto);
			activity.setCameraStatus(1);
		}
	}
}
