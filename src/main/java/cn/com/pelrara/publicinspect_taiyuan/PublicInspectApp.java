/*
 * Application subclass that keeps a static handle to itself, set in the constructor, along with
 * shared static resources: a cache map, a four-thread pool, a four-thread scheduled pool with one
 * refresh task, and a UI handler. The static helpers read display metrics through that handle for
 * screen size and dp/px conversion. cleanup drops the handle, clears the cache and shuts both
 * final pools down, so later submissions to them are rejected. BasicDataService.onDestroy calls it
 * just before ending the process.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class PublicInspectApp extends Application {

    /**
     * 缓存
     */
	private static Map cache          = new ConcurrentHashMap();
	
	
	public static String idKey         = "ID";
	public static String nameKey        = "Name";
	private static double scaleFactor = 1.5;
	private static PublicInspectApp instance;
	
	private MainActivity mainActivity;
    
    // 过程中通用的Handler
    private final static Handler uiHandler = new Handler(); // 当前线程对应的handler
	private final static ExecutorService threadPool = Executors.newFixedThreadPool(4); // 固定个数的线程池
	private final static ScheduledExecutorService scheduledPool = Executors.newScheduledThreadPool(4); 
	public volatile static ScheduledFuture refreshTask  = null;
	private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    

	
	public PublicInspectApp() {
	  // getInstance() returns null before this runs and again after cleanup, and the static screen
	  // helpers then throw.
	  instance = this;
	  AppConfig.initAppName();
  }

  public static PublicInspectApp getInstance() {
      return instance;
  }
  
  public static void cleanup()
  {
	  instance = null;
	  if(cache != null)
		  cache.clear();
	  cache = null;

	  if(threadPool != null)
		  threadPool.shutdownNow();

	  if(refreshTask != null) {
          refreshTask.cancel(true);
      }

      if(scheduledPool != null)
	      scheduledPool.shutdownNow();
		Log.d("[PublicInspectApp]", "Application 执行清理完毕");
  }
  
  public final MainActivity getMainActivity()
  {
	  return mainActivity;
  }
  public final void setMainActivity(MainActivity mainActivity)
  {
	  PublicInspectApp.this.mainActivity = mainActivity;
  }
  
  public static int sdkVersion;
	
	public static int getSdkVersion() {
	    // Cached after the first successful parse; a failure stores 0, so the next call tries
	    // again.
	    if(sdkVersion <= 0) {
	        try { 
	            sdkVersion = Integer.valueOf(Build.VERSION.SDK); 
	        } catch(NumberFormatException e) { 
	            AppLog.exception("[PublicInspectApp]", "获取系统版本号失败", e);
	            sdkVersion = 0;
	        }
	    }
	    return sdkVersion;
	}
	/**
	 * 获取屏幕宽度px
	 * @return the screen width
	 */
	public static int getScreenWidth(){
		return getInstance().getResources().getDisplayMetrics().widthPixels;
	}
	
	/**
	 * 获取屏幕高度px
	 * @return
	 */
	public static int getScreenHeight(){
		return getInstance().getResources().getDisplayMetrics().heightPixels;
	}
	
	public static ExecutorService getThreadPool() { return threadPool; }
	
	/**
	 * dp转px
	 * @param dp
	 * @return
	 */
	public static int dpToPx(float dp){
		DisplayMetrics displayMetrics = getInstance().getApplicationContext().getResources().getDisplayMetrics();
		// Adding 0.5 before the cast rounds to nearest for positive values: 3dp at density 1.5
		// gives 4.5 + 0.5 = 5.0, so 5.
		int px = (int)(dp * displayMetrics.density + 0.5f); 
		return px;
	}
	
	/**
	 * px转dp
	 * @param px
	 * @return
	 */
	public static int pxToDp(float px){
		DisplayMetrics displayMetrics = getInstance().getResources().getDisplayMetrics();
		// Same rounding: 7px at density 1.5 gives 4.67 + 0.5, so 5.
		int dp = (int)(px / displayMetrics.density + 0.5f); 
		return dp;
	}
	
	public static double getScaleFactor(){
		return scaleFactor;
	}
}
