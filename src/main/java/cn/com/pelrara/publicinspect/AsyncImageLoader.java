package cn.com.pelrara.publicinspect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * 异步图片加载：先显示占位图，再从缓存文件或网络地址取图，取到后显示到原来的视图上。
 * 缓存文件放在应用缓存目录下，以 cacheName 命名。
 */
public final class AsyncImageLoader
{
	private static final String TAG = "[AsyncImageLoader]";

	private static AsyncImageLoader instance;

	public static synchronized AsyncImageLoader getInstance()
	{
		if (instance == null)
		{
			instance = new AsyncImageLoader();
		}
		return instance;
	}

	/**
	 * @param imageView 显示图片的视图
	 * @param placeholder 加载中显示的图片资源
	 * @param url 图片地址
	 * @param cacheName 缓存文件名
	 */
	public void loadImage(final ImageView imageView, int placeholder, final String url, String cacheName)
	{
		imageView.setImageResource(placeholder);
		// 视图可能被列表复用，记下本次要显示的地址，取到图时再核对
		imageView.setTag(url);
		final File cache = new File(imageView.getContext().getCacheDir(), cacheName.replace('/', '_'));
		new Thread(new Runnable()
		{
			public void run()
			{
				final Bitmap bitmap = fetch(url, cache);
				if (bitmap == null)
				{
					return;
				}
				imageView.post(new Runnable()
				{
					public void run()
					{
						if (url.equals(imageView.getTag()))
						{
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}).start();
	}

	private Bitmap fetch(String url, File cache)
	{
		try
		{
			if (!cache.exists())
			{
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(cache);
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0)
				{
					out.write(buf, 0, n);
				}
				out.close();
				in.close();
			}
			return BitmapFactory.decodeFile(cache.getAbsolutePath());
		}
		catch (Exception e)
		{
			AppLog.error(TAG, "加载图片失败:" + url, e);
			cache.delete();
			return null;
		}
	}
}
