/*
 * Background worker that writes each captured photo held in CameraActivity's list to disk, then
 * passes the path to compressPhoto. It walks the shared list from curPotoIndex, so a run that is
 * stopped and restarted resumes after the last handled item. It re-reads the list size on each
 * pass, so photos added while it runs are picked up. Rotated shots are decoded, rotated and
 * re-encoded as JPEG, while unrotated shots are written exactly as received. Results reach the
 * activity only through its handler, with the message code chosen by the exit and cancel flags.
 */
package cn.com.pelrara.publicinspect_taiyuan.multimedia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Message;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 压缩照片 线程
 */
final class PhotoCompressTask implements Runnable
{
	/** 外部调用者 */
	final CameraActivity activity;

	PhotoCompressTask(CameraActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		activity.started = true;
		Message msg = new Message();

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;

		int takenTask = 0;// 防止重复发出 拍照结束 消息
		for (int i = activity.curPotoIndex; i < activity.bolist.size() && !activity.isCancel; i++) {
			// Message 1 goes out at most once per run, on the first item reached after isExit
			// becomes true.
			if (activity.isExit && takenTask == 0) {
				Message exitMsg = new Message();
				exitMsg.what = 1;
				activity.handler.sendMessage(exitMsg);
				takenTask = takenTask + 1;
			}
			PhotoItem item = activity.bolist.get(i);
			if (item.isPending()) {
				if (item.getRotation() > 0) {
					Matrix matrix = new Matrix();
					matrix.setRotate(item.getRotation());
					// A full-resolution decode is tried first; the sampled decode is only the
					// fallback.
					opts.inSampleSize = 1;
					try {
						activity.temp = BitmapFactory.decodeByteArray(item.getImageData(), 0, item.getImageData().length, opts);
						activity.temp = Bitmap.createBitmap(activity.temp, 0, 0, activity.temp.getWidth(), activity.temp.getHeight(), matrix, true);
					} catch (OutOfMemoryError ex) {
						AppLog.error("CameraActivity", "[TakePictureCallback]OutOfMemoryError, isLowVersion=" + activity.isLowVersion);
						// 内存不足时释放后按比例缩小重新解码
						if (activity.temp != null) {
							activity.temp.recycle();
							activity.temp = null;
						}
						// Integer division of the chosen capture width by the display height. For
						// example, 3264 / 800 gives 4, which decodes about a quarter of each side.
						// A width smaller than the display height gives 0, which BitmapFactory
						// treats as 1.
						opts.inSampleSize = activity.listPhotoSize.get(item.getSizeIndex()).width / activity.diaplayHeight;// 按宽度
						activity.temp = BitmapFactory.decodeByteArray(item.getImageData(), 0, item.getImageData().length, opts);
						activity.temp = Bitmap.createBitmap(activity.temp, 0, 0, activity.temp.getWidth(), activity.temp.getHeight(), matrix, true);
					}
					// Covers a decode that returned null without throwing, by retrying at the
					// sampled size.
					if (activity.temp == null) {
						opts.inSampleSize = activity.listPhotoSize.get(item.getSizeIndex()).width / activity.diaplayHeight;// 按宽度
						activity.temp = BitmapFactory.decodeByteArray(item.getImageData(), 0, item.getImageData().length, opts);
						activity.temp = Bitmap.createBitmap(activity.temp, 0, 0, activity.temp.getWidth(), activity.temp.getHeight(), matrix, true);
					}
					File fi = new File(item.getFilePath());
					try {
						fi.createNewFile();
						// Falls back to saving the captured bytes unchanged when no bitmap is
						// available.
						if (null != activity.temp) {
							FileOutputStream out = new FileOutputStream(fi);
							try {
								// Encodes at quality 85. The stream is closed in finally even if
								// compression throws.
								activity.temp.compress(Bitmap.CompressFormat.JPEG, 85, out);
							} finally {
								out.close();
							}
							// Recycling right away frees the pixel memory before the next photo is
							// decoded.
							activity.temp.recycle();
							activity.temp = null;
						} else {
							FileUtils.saveFile(item.getImageData(), item.getFilePath());
						}
						activity.compressPhoto(item.getFilePath());
					} catch (FileNotFoundException ex) {
						AppLog.error("CameraActivity.CameraTool", ex.getMessage());
					} catch (IOException ex) {
						AppLog.error("CameraActivity.CameraTool", ex.getMessage());

					} catch (OutOfMemoryError ex) {
						AppLog.error("CameraActivity.CameraTool", ex.getMessage());
					}
				} else {
					try {
						FileUtils.saveFile(item.getImageData(), item.getFilePath());
						activity.compressPhoto(item.getFilePath());
					} catch (Exception ex) {
						AppLog.error("CameraActivity.CameraTool", ex.getMessage());
					}
				}
				// Dropping the byte array lets the large capture buffer be collected. Advancing
				// curPotoIndex marks the item as handled for a later restart.
				item.setImageData((byte[]) null);
				activity.curPotoIndex++;
			} else {
				item.setImageData((byte[]) null);// help gc
				activity.curPotoIndex++;
			}
		}
		// When both flags are set, cancel code 2 wins because it is assigned last. Code 0 means
		// exit, and 5 means the loop ran to the end of the list.
		if (activity.isExit == true || activity.isCancel == true) {
			if (activity.isExit) {
				msg.what = 0;
			}
			if (activity.isCancel) {
				msg.what = 2;
			}

			for (int i = 0; i < activity.bolist.size(); i++) {
				activity.bolist.get(i).setImageData((byte[]) null);// help gc
				// Items that are no longer pending have their files deleted; pending items keep
				// theirs.
				PhotoItem item1 = activity.bolist.get(i);
				// 清掉不需要的数据项
				if (!item1.isPending()) {
					try {
						new File(item1.getFilePath()).delete();
					} catch (Exception ex) {
						AppLog.error("CameraActivity.CameraTool", ex.getMessage());
					}
				}
			}
		} else {
			msg.what = 5;
		}
		// Exactly one final message is sent per run, after the optional exit notice.
		activity.handler.sendMessage(msg);
	}
}
