/*
 * Static helpers for photo and media files on external storage: resizePic writes a shrunken JPEG
 * copy of an image, addWatermark draws configured text onto an image in place, and the other
 * public methods keep Android's MediaStore tables in step with files on disk. Both image paths
 * share decodeScaledBitmap, which subsamples while decoding and then scales to an exact bounding
 * size; addWatermark uses it only when a full-size decode runs out of memory. measureText wraps
 * text the same way addWatermark draws it, so the background box matches the drawn lines. The
 * MediaStore methods depend on the static appContext being set before they are called.
 */
package cn.com.pelrara.publicinspect_taiyuan.multimedia;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;

import cn.com.pelrara.publicinspect.AppDateFormats;
import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 多媒体文件处理工具类
 */
@SuppressWarnings("deprecation")
public final class MultimediaTools {

	/**
	 * Context used for the broadcast and content-resolver calls in scanMediaFile,
	 * deleteMediaFromSystem and insertMediaIntoSystem; while it is null those calls throw inside
	 * their try blocks, so the failure is only logged.
	 */
	public static Context appContext;

	/**
	 * <p>
	 * <b>生成图像缩略图</b>
	 * 
	 * @param strFromFile
	 *            原始文件路径
	 * @param strToFile
	 *            目标保存路径
	 * @param intToSize
	 *            生成的图片大小
	 * @return 是否成功
	 */
	@SuppressWarnings("resource")
	public static boolean resizePic(String strFromFile, String strToFile, int intToSize) {
		// Stays false unless the source exists, decodes, and compress reports success; strToFile
		// is created or overwritten as a JPEG at quality 80 whatever the source format was.
		boolean blnResult = false;

		File file = new File(strFromFile); // 开始调整图片大小
		if (!file.exists()) {
			AppLog.info("[MultimediaTools]", "[resizePic]图片[" + strFromFile + "]不存在"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return blnResult;
		}

		// Null here means decoding failed or ran out of memory twice; the reason has already been
		// logged inside decodeScaledBitmap.
		Bitmap bitmap = decodeScaledBitmap(strFromFile, intToSize);

		if (bitmap == null) {
			return blnResult;
		}

		FileOutputStream out = null;
		try {
			File outf = new File(strToFile);// 指定调整后的文件名
			out = new FileOutputStream(outf);
			blnResult = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			AppLog.info("[MultimediaTools]", "[resizePic]调整后图片大小为" + outf.length() / 1024 + "KB"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (Exception e) {
			AppLog.error("[MultimediaTools]", "[resizePic]保存调整大小后的图片失败, srcFilePath=" + strFromFile + "; distFilePath=" + strToFile, e);//$NON-NLS-1$
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return blnResult;
	}

	/**
	 * Decodes the image so its longer side becomes intToSize and the other side keeps the aspect
	 * ratio, rounded up to an even number. The sample factor is computed in tenths and divided
	 * back, giving the integer floor of longer side over intToSize. Example: 1000x750 at size 800
	 * gives target 800x600 and factor 12/10 = 1, so the full 1000x750 is decoded and then scaled
	 * to 800x600. Returns null on any exception.
	 */
	private static Bitmap decodeScaledBitmap(String strFromFile, int intToSize) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Bounds-only pass: it fills outWidth and outHeight without allocating pixels, so the
			// sample factor can be chosen before the real decode.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(strFromFile, options);
			int width = options.outWidth; // 原始图片的宽度
			int height = options.outHeight; // 原始图片的高度

			int toWidth = 1;
			int toHeight = 1;
			int inSampleSize = 1;
			// Reset before the real decode, otherwise decodeStream would again return dimensions
			// only and no bitmap.
			options.inJustDecodeBounds = false;

			if (width > height) {
				toWidth = intToSize;
				toHeight = height * intToSize / width;
				if (toHeight % 2 != 0) {
					toHeight++;
				}
				// Example: 4000x3000 at size 800 gives target 800x600 and 4000*10/800 = 50, so
				// decoding samples by 5 and already lands on 800x600 without a rescale.
				inSampleSize = width * 10 / intToSize;
			} else {
				toWidth = width * intToSize / height;
				if (toWidth % 2 != 0) {
					toWidth++;
				}
				toHeight = intToSize;
				inSampleSize = height * 10 / intToSize;
			}
			options.inSampleSize = inSampleSize / 10; // 图片宽高都为原来的N分之一，即图片为原来的N*N分之一
			FileInputStream fis = new FileInputStream(strFromFile);
			try {
				bitmap = BitmapFactory.decodeStream(fis, null, options);
				// Only ever shrinks; an image already inside the target box, such as 400x300 at
				// size 800, is returned at its decoded size.
				if (bitmap.getWidth() > toWidth || bitmap.getHeight() > toHeight) {
					bitmap = Bitmap.createScaledBitmap(bitmap, toWidth, toHeight, true);
				}
				AppLog.info("[MultimediaTools]", "[resizePic]调整后图片大小为width=" + bitmap.getWidth() + "; height=" + bitmap.getHeight()); //$NON-NLS-1$ //$NON-NLS-2$
			} catch (OutOfMemoryError oom) {
				AppLog.error("[MultimediaTools]", "[resizePic]内存溢出，将使用默认大小[640]来调整图片，调整后的宽高将<=640。");//$NON-NLS-1$
				if (bitmap != null) {
					bitmap.recycle();
				}
				int maxSide = width > height ? width : height;
				inSampleSize = maxSide / 640;
				options.inSampleSize = (inSampleSize % 10 != 0) ? inSampleSize + 1 : inSampleSize;
				try {
					bitmap = BitmapFactory.decodeFile(strFromFile, options);
				} catch (OutOfMemoryError oom1) {
					AppLog.error("[MultimediaTools]", "[resizePic]内存溢出，原始图片 srcFilePath=" + strFromFile + "太大。");//$NON-NLS-1$  //$NON-NLS-2$
					bitmap = null;
				}
			} finally {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			AppLog.error("[MultimediaTools]", "[resizePic]调整图片大小失败, srcFilePath=" + strFromFile + "; toSize=" + intToSize, e);
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * <p>
	 * <b>添加水印</b>
	 * 
	 * @param strFromFile
	 *            图片路径
	 * @return 是否成功
	 */
	public static boolean addWatermark(String strFromFile) {
		// A mark of "no" in any case turns watermarking off and counts as success. Otherwise the
		// value is optional style fields split by '$', then "*#*", then the text, where each
		// "date" becomes the current time. Example:
		// "serif$bold$#FF0000$30$#000000$rightbottom*#*date" draws the timestamp in bold red size
		// 30 on a black box at the bottom right. Without "*#*" the whole value is the text and the
		// default style applies.
		if (!"no".equalsIgnoreCase(AppConfig.getPicMark())) { //$NON-NLS-1$
			boolean blnResult = false;
			AppLog.info("[MultimediaTools]", "[doWatermark]begin: " + strFromFile); //$NON-NLS-1$
			Bitmap src = null;
			Bitmap dest = null;
			try {
				File file = new File(strFromFile);
				if (!file.exists()) {
					return blnResult;
				}
				AppLog.info("[MultimediaTools]", "[doWatermark]增加水印前，图片大小为" + file.length() / 1024 + "KB"); //$NON-NLS-1$ //$NON-NLS-2$

				String dateStr = AppDateFormats.DATA_FORMAT_YMDHMS_EN.toString();
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateStr);
				String dateValue = simpleDateFormat.format(new Date());
				String strMark = AppConfig.getPicMark();
				String[] markConfig = null;
				if (strMark.contains("*#*")) { //$NON-NLS-1$
					markConfig = strMark.substring(0, strMark.indexOf("*#*")).split("\\$"); //$NON-NLS-1$ 
					strMark = strMark.substring(strMark.indexOf("*#*") + 3); //$NON-NLS-1$
				}

				if (strMark.contains("date")) { //$NON-NLS-1$
					strMark = strMark.replace("date", dateValue); //$NON-NLS-1$
				} else if (strMark.contains("pic")) { //$NON-NLS-1$
				}

				//颜色　字体　尺寸
				Paint paint = null;
				//背景
				Paint bgrPaint = null;
				//水印位置
				String positon = null;
				// At least four fields are needed: font family, "bold" (anything else means
				// normal), colour (white if unparsable) and text size (25 if unparsable). An
				// optional fifth field is the background colour (blue if unparsable) and a sixth
				// is the position; empty values leave these unset.
				if (markConfig != null && markConfig.length >= 4) {
					try {
						paint = new Paint();
						paint.setTypeface(Typeface.create(markConfig[0], "bold".equalsIgnoreCase(markConfig[1]) ? Typeface.BOLD : Typeface.NORMAL)); //$NON-NLS-1$
						try {
							paint.setColor(Color.parseColor(markConfig[2]));
						} catch (Exception e) {
							paint.setColor(Color.WHITE);
						}

						paint.setTextSize(NumberParser.parseDecimalOrDefault(markConfig[3], 25));
					} catch (Exception e) {
						AppLog.error("[MultimediaTools]", "[doWatermark]加载配置失败" + markConfig.toString(), e);//$NON-NLS-1$
						paint = null;
					}
					if (markConfig.length >= 5 && markConfig[4] != null && !"".equals(markConfig[4])) { //$NON-NLS-1$ //$NON-NLS-2$   
						bgrPaint = new Paint();
						try {
							bgrPaint.setColor(Color.parseColor(markConfig[4]));
						} catch (Exception e) {
							bgrPaint.setColor(Color.BLUE);
						}
					}
					if (markConfig.length >= 6 && markConfig[5] != null && !"".equals(markConfig[5])) { //$NON-NLS-1$
						positon = markConfig[5];
					}
				}

				// Default bold yellow style at size 25, used when the style fields are missing or
				// failed to load.
				if (paint == null) {
					paint = new Paint();
					paint.setTypeface(Typeface.create("黑体", Typeface.BOLD)); //$NON-NLS-1$
					paint.setColor(Color.YELLOW);//色彩  
					paint.setTextSize((float) 25);// 字号 
				}
				Canvas canvas = null;

				int defaultSize = AppConfig.getPicWidthHeight();

				// The first attempt decodes at full resolution. If either allocation runs out of
				// memory, both bitmaps are rebuilt from a copy whose longer side is the configured
				// default size, and the saved image shrinks to match.
				try {
					src = BitmapFactory.decodeFile(strFromFile);
					dest = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
				} catch (OutOfMemoryError oom) {
					AppLog.info("[MultimediaTools]", "[doWatermark]内存溢出[sourceFile=" + strFromFile + "], 缩小图片为." + defaultSize);//$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
					if (src != null) {
						src.recycle();
						src = null;
					}
					src = decodeScaledBitmap(strFromFile, defaultSize);
					dest = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
				}

				if (dest == null) {
					if (src != null) {
						src.recycle();
						src = null;
					}
					src = decodeScaledBitmap(strFromFile, defaultSize);
					dest = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
				}

				// The source is copied onto a mutable ARGB_8888 bitmap because a Canvas can only
				// draw onto a mutable bitmap, and decoded bitmaps are immutable by default.
				canvas = new Canvas(dest);
				canvas.drawBitmap(src, 0, 0, null);//在 0，0坐标开始画入src  

				//画单行字符  
				Paint.FontMetricsInt fm = paint.getFontMetricsInt();
				//文字所在行的高度  
				int intLineheight = fm.bottom - fm.top;

				// Count of leading characters that fit in one row of the image width; together
				// with the first newline index it drives the same wrapping that measureText uses.
				int charCount = paint.breakText(strMark, true, src.getWidth(), null);

				int index = strMark.indexOf("\n"); //$NON-NLS-1$
				//获取位置 
				int positionX = 0;
				// Left-top by default: x is 0 and y is one line height down, because drawText
				// places text by its baseline.
				int positionY = intLineheight;
				if (((positon != null && !"".equals(positon)) || bgrPaint != null)) { //$NON-NLS-1$
					int[] arbounds = measureText(strMark, paint, src.getWidth());
					// The horizontal part is read from the start of the position (right or center,
					// else left) and the vertical part from the end (bottom or center, else top);
					// y adds half a line back because it is a baseline. Example: an 800x600 image,
					// a 200x40 box and line height 30 with "rightbottom" give x 600 and y
					// 600-40+15 = 575.
					if (positon != null && !"".equals(positon) && !"lefttop".equalsIgnoreCase(positon)) { //$NON-NLS-1$ //$NON-NLS-2$
						if (positon.toUpperCase().startsWith("right".toUpperCase())) { //$NON-NLS-1$
							positionX = src.getWidth() - arbounds[0];
						} else if (positon.toUpperCase().startsWith("center".toUpperCase())) { //$NON-NLS-1$
							positionX = (src.getWidth() - arbounds[0]) / 2;
						}

						if (positon.toUpperCase().endsWith("bottom".toUpperCase())) { //$NON-NLS-1$
							positionY = src.getHeight() - arbounds[1] + intLineheight / 2;
						} else if (positon.toUpperCase().endsWith("center".toUpperCase())) { //$NON-NLS-1$
							positionY = (src.getHeight() - arbounds[1]) / 2 + intLineheight / 2;
						}

						if (positionX < 0) {
							positionX = 0;
						}
						if (positionY < 0) {
							positionY = 0;
						}
					}
					if (bgrPaint != null) {
						bgrPaint.setStyle(Paint.Style.FILL);
						// The box runs from one line height above the first baseline down to half
						// a line above it plus the measured height, matching the offsets used to
						// compute y.
						Rect rect = new Rect(positionX, positionY - intLineheight, positionX + arbounds[0], positionY - intLineheight / 2 + arbounds[1]);
						canvas.drawRect(rect, bgrPaint);
					}
				}
				//重新画入水印文字
				int intDrawLine = 0;
				// Each pass draws one line: the text up to the first newline if that comes before
				// the width limit, otherwise as many characters as fit; the newline itself is
				// dropped. Lines are spaced line height plus 5 pixels apart, the same gap
				// measureText assumes.
				while (charCount < strMark.length() || index >= 0) {
					String readText = null;
					if (index >= 0 && charCount > index) {
						readText = strMark.substring(0, index);
						strMark = strMark.substring(index + "\n".length()); //$NON-NLS-1$
					} else {
						readText = strMark.substring(0, charCount);
						strMark = strMark.substring(charCount);
					}
					canvas.drawText(readText, positionX, positionY + (intLineheight + 5) * intDrawLine, paint);
					intDrawLine++;
					charCount = paint.breakText(strMark, true, src.getWidth(), null);
					index = strMark.indexOf("\n"); //$NON-NLS-1$
				}
				//画入最后一行字符
				if (strMark.length() > 0) {
					canvas.drawText(strMark, positionX, positionY + (intLineheight + 5) * intDrawLine, paint);
				}

				// The watermarked image is written beside the original first and then replaces it
				// under the same path.
				File outf = new File(strFromFile + ".tmp");// 指定调整后的文件名 //$NON-NLS-1$
				outf.createNewFile();
				FileOutputStream fos = new FileOutputStream(outf);
				BufferedOutputStream bos = new BufferedOutputStream(fos, 8192);
				try {
					blnResult = dest.compress(Bitmap.CompressFormat.JPEG, 80, bos);
					bos.flush();
				} finally {
					bos.close();
				}
				file.delete();
				outf.renameTo(file);
				blnResult = true;
				AppLog.info("[MultimediaTools]", "[doWatermark]增加水印完成，图片大小为" + file.length() / 1024 + "KB"); //$NON-NLS-1$//$NON-NLS-2$ 
			} catch (Exception e) {
				AppLog.error("[MultimediaTools]", "[doWatermark] " + e.getMessage()); //$NON-NLS-1$
			} finally {
				// Both bitmaps are recycled on every exit, including the early return for a
				// missing file, so neither may be used after this method.
				if (src != null) {
					src.recycle();
					src = null;
				}
				if (dest != null) {
					dest.recycle();
					dest = null;
				}
			}
			return blnResult;
		} else {
			return true;
		}
	}

	/**
	 * 描述：求某个字符段文件的宽和高
	 * 
	 * @param strMark
	 * @param paint
	 * @param intSrcWidth
	 * @return
	 */
	private static int[] measureText(String strMark, Paint paint, int intSrcWidth) {
		// Returns {width, height}. A single line that fits takes its measured width and one line
		// height. Multi-line height counts line height plus 5 for each line split off in the loop,
		// plus one more line height for the remainder. Example: text breaking into three lines at
		// line height 30 gives 2*35 + 30 = 100.
		int[] rect = new int[2];
		//文字所在行的高度  
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		int intLineheight = fm.bottom - fm.top;
		// breakText writes the measured width of the fitted characters into wd[0]; only that slot
		// is read.
		float wd[] = new float[strMark.length()];
		int charCount = paint.breakText(strMark, true, intSrcWidth, wd);
		if (charCount >= strMark.length() && strMark.indexOf("\n") < 0) {
			rect[0] = (int) Math.ceil(wd[0]);
			rect[1] = intLineheight;
		} else {
			int index = strMark.indexOf("\n"); //$NON-NLS-1$
			int intDrawLine = 0;
			while (charCount < strMark.length() || index >= 0) {
				String readText = null;
				if (index >= 0 && charCount > index) {
					readText = strMark.substring(0, index);
					strMark = strMark.substring(index + "\n".length()); //$NON-NLS-1$
				} else {
					readText = strMark.substring(0, charCount);
					strMark = strMark.substring(charCount);
				}
				intDrawLine++;
				paint.breakText(readText, true, intSrcWidth, wd);
				if (rect[0] < wd[0]) {
					rect[0] = (int) Math.ceil(wd[0]);
				}
				charCount = paint.breakText(strMark, true, intSrcWidth, null);
				index = strMark.indexOf("\n"); //$NON-NLS-1$
			}
			rect[1] = (intLineheight + 5) * intDrawLine + intLineheight;
		}
		return rect;
	}

	/*描述：通知系统扫描多媒体文件，刷新系统相册
	  参数：
		String strFilePath       文件的路径，必须位于sdcard目录下
	 */
	public static void scanMediaFile(String strFilePath) {
		// Only non-empty paths under the SD card root are scanned; anything else is logged and
		// ignored.
		if (strFilePath == null || "".equals(strFilePath) || !strFilePath.startsWith(StoragePaths.SDCARD_PATH.toString())) { //$NON-NLS-1$  //$NON-NLS-2$
			AppLog.warn("[MultimediaTools]", "[scanMediaFile]非法的刷新文件：filePath=" + strFilePath);//$NON-NLS-1$ 
			return;
		}
		try {
			appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + strFilePath)));//$NON-NLS-1$ 
		} catch (Exception e) {
			AppLog.error("[MultimediaTools]", "[scanMediaFile]刷新多媒体文件失败, filePath=" + strFilePath, e);
		}
	}

	/*描述：从系统图片库中删除图片，并删除文件
	    
	  参数：
		String strPath       图片的路径
	            
	  返回值： bool 
		操作成功返回 true, 否则返回 false
		
	 */
	public static boolean deleteMediaFromSystem(String strPath) {

		// Always uses the images table, matching rows by the DATA path column, then deletes the
		// file. Returns true unless an exception is thrown, including when no row matched.
		boolean result = false;
		try {
			File file = new File(strPath);
			Uri mediaUri = getMediaUri(0);
			appContext.getContentResolver().delete(mediaUri, MediaStore.MediaColumns.DATA + "=?", new String[] { strPath });//$NON-NLS-1$
			file.delete();
			AppLog.debug("[MultimediaTools]", "[deleteMediaFromSystem]delete camera file:" + file.getName());//$NON-NLS-1$
			result = true;
		} catch (Exception e) {
			AppLog.error("[MultimediaTools]", "[deleteMediaFromSystem]从系统删除多媒体失败, type=0, strPath=" + strPath, e);
		}
		return result;
	}

	/*描述：将文件插入系统多媒体库
	    
	  参数：
		String strPath       文件的路径
		int type             文件类型      0: 图片  2: 视频
	            
	  返回值： bool 
		操作成功返回 true, 否则返回 false
		
	 */
	public static boolean insertMediaIntoSystem(String strPath, int type) {

		// For types 0 and 2, a row is inserted with title, display name, size and path only when
		// no row with the same DATA path exists, and a scan is then requested, so repeat calls add
		// no duplicate. Any other type does nothing and still returns true.
		boolean result = false;
		try {
			Uri mediaUri = getMediaUri(type);
			if (type == 0) {
				Cursor current;
				current = appContext.getContentResolver().query(mediaUri, null, MediaStore.MediaColumns.DATA + "=?", new String[] { strPath }, null); //$NON-NLS-1$
				if (current == null || !current.moveToFirst()) {
					ContentValues values = new ContentValues();
					File f = new File(strPath);
					values.put(MediaStore.MediaColumns.TITLE, f.getName());
					values.put(MediaStore.MediaColumns.DISPLAY_NAME, f.getName());
					values.put(MediaStore.MediaColumns.SIZE, f.length());
					values.put(MediaStore.MediaColumns.DATA, strPath);
					appContext.getContentResolver().insert(mediaUri, values);

					scanMediaFile(strPath);
				}
				if (current != null) {
					current.close();
				}
			} else if (type == 2) {
				Cursor current;
				current = appContext.getContentResolver().query(mediaUri, null, MediaStore.MediaColumns.DATA + "=?", new String[] { strPath }, null); //$NON-NLS-1$
				if (current == null || !current.moveToFirst()) {
					ContentValues values = new ContentValues();
					File f = new File(strPath);
					values.put(MediaStore.MediaColumns.TITLE, f.getName());
					values.put(MediaStore.MediaColumns.DISPLAY_NAME, f.getName());
					values.put(MediaStore.MediaColumns.SIZE, f.length());
					values.put(MediaStore.MediaColumns.DATA, strPath);
					appContext.getContentResolver().insert(mediaUri, values);

					scanMediaFile(strPath);
				}
				if (current != null) {
					current.close();
				}
			}

			result = true;
		} catch (Exception e) {
			AppLog.error("[MultimediaTools]", "[insertMediaIntoSystem]插入至系统多媒体库失败, type=" + type + ", strPath=" + strPath, e);
		}
		return result;
	}

	/**
	 * Maps 0 to the external images table, 1 to audio and 2 to video; any other value falls back
	 * to images.
	 */
	private static Uri getMediaUri(int type) {
		// 外部存储中对应类型的多媒体表
		Uri tableUri;
		switch (type) {
		case 0:
			tableUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			break;
		case 1:
			tableUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			break;
		case 2:
			tableUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			break;
		default:
			tableUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			break;
		}
		return tableUri;
	}

}
