package cn.com.pelrara.publicinspect;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * <图片载入：本地缓存文件优先，没有时从网络下载到缓存文件，再在界面线程显示；
 * 显示后若 ImageView 的 tag 是 ImageLoadListener 则通知它>
 *
 */
public final class ImageLoader
{
    private static final ImageLoader instance = new ImageLoader();

    private static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

    private final ExecutorService pool = Executors.newFixedThreadPool(3);

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** 每个 ImageView 最近一次请求的 localPath，只在界面线程访问 */
    private final Map<ImageView, String> requests = new WeakHashMap<ImageView, String>();

    private ImageLoader()
    {
    }

    public static ImageLoader getInstance()
    {
        return instance;
    }

    /** 清空内存中的图片 */
    public static void clearCache()
    {
        synchronized (cache)
        {
            cache.clear();
        }
    }

    /** 按不小于 width x height 的最大缩小倍数解码本地图片，失败时为 null */
    public static Bitmap decodeBitmap(String path, int width, int height)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
            && options.outHeight / (sample * 2) >= height)
        {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap loadBitmap(String path, int width, int height)
    {
        return decodeBitmap(path, width, height);
    }

    /**
     * 先显示 loadingRes；localPath 已缓存时直接用，否则从 url 下载保存到 localPath。
     * 成功显示图片并通知 tag 中的 ImageLoadListener，失败显示 failRes。
     */
    public void display(final ImageView view, int loadingRes, final String url, final String localPath,
        final int failRes)
    {
        requests.put(view, localPath);
        Bitmap cached;
        synchronized (cache)
        {
            cached = cache.get(localPath);
        }
        if (cached != null)
        {
            show(view, cached, failRes);
            return;
        }
        view.setImageResource(loadingRes);
        pool.execute(new Runnable()
        {
            @Override
            public void run()
            {
                final Bitmap bitmap = load(url, localPath);
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (!localPath.equals(requests.get(view)))
                        {
                            return;
                        }
                        show(view, bitmap, failRes);
                    }
                });
            }
        });
    }

    public void loadImage(ImageView view, int loadingRes, String url, String localPath, int failRes)
    {
        display(view, loadingRes, url, localPath, failRes);
    }

    private static void show(ImageView view, Bitmap bitmap, int failRes)
    {
        if (bitmap == null)
        {
            view.setImageResource(failRes);
            return;
        }
        view.setImageBitmap(bitmap);
        if (view.getTag() instanceof ImageLoadListener)
        {
            ((ImageLoadListener) view.getTag()).onImageLoaded();
        }
    }

    private static Bitmap load(String url, String localPath)
    {
        if (!new File(localPath).exists() && !download(url, localPath))
        {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(localPath);
        if (bitmap != null)
        {
            synchronized (cache)
            {
                cache.put(localPath, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * 完整地址直接请求；相对的查询串(如"product=11&reqType=downloadMedia&mediaName=...")经服务器媒体接口下载
     */
    private static boolean download(String url, String localPath)
    {
        byte[] bytes = DataAccessFacade.getInstance().requestBytes(url);
        if (bytes == null || bytes.length == 0)
        {
            AppLog.error("[ImageLoader]", "[download]" + url);
            return false;
        }
        return FileUtils.saveFile(bytes, localPath);
    }
}
