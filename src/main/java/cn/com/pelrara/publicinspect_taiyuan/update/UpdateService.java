/*
 * Background service that runs update work and keeps the state shared with the update screens in
 * static fields. This state is the current download task read by ApkUpdateActivity, a pending
 * task, a task table and a one-shot result callback. onCreate registers an UpdateRequestReceiver
 * for the APK and list-item update actions, and onDestroy unregisters it. Every start command
 * launches a fresh UpdateThread, and binding returns an UpdateBinder built for this instance.
 */
package cn.com.pelrara.publicinspect_taiyuan.update;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.HttpBreakpointDownloader;

import java.util.ArrayList;
import java.util.Hashtable;

public class UpdateService extends Service {
	/**
	 * Static, so one callback is shared by every instance; finishUpdate sets it back to null.
	 */
	static UpdateCallback callback = null;
	public static ArrayList tasks = null;
	public static boolean enabled = true;
	/**
	 * ApkUpdateActivity reads this to set its button label and calls stop, pause and resume on it.
	 * A null value makes that screen skip those calls.
	 */
	public static HttpBreakpointDownloader downloadTask = null;
	public static HttpBreakpointDownloader pendingTask = null;
	public  static Hashtable taskTable = new Hashtable();
	private BroadcastReceiver receiver = null;
	private boolean started = false;
	private IBinder binder = new UpdateBinder(this);
	private int retryCount = 0;
	public static void setUpdateCallback(UpdateCallback updateCallback) {
		callback = updateCallback;
	}

	/**
	 * 本次更新结束，回调只接收一次结果
	 */
	public static void finishUpdate() {
		callback = null;
	}
    @Override
	public IBinder onBind(Intent intent) {
	    Log.d("[UpdateService]", "onBind");
		return binder;
	}
    @Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.d("[UpdateService]", "onStart");
	}
    @Override
	public void onCreate() {
		AppLog.d("[UpdateService]", "onCreate");
        super.onCreate();
        //注册广播监听器
        IntentFilter intentFilter = new IntentFilter();
        //APK更新
        intentFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM");
        //资源文件更新
        intentFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS");
        intentFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_OK");
        receiver = new UpdateRequestReceiver(this);
        this.registerReceiver(receiver,intentFilter);
	}
    @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppLog.d("[UpdateService]", "onStart:"+flags+","+startId);
		startUpdate();
        // START_STICKY asks the system to recreate the service after it is killed. The restart
        // runs onStartCommand again and so starts another thread.
        return START_STICKY;
	}
	
    /**
     * Each call creates and starts a separate UpdateThread for this service.
     */
    public final void startUpdate() {
    	(new UpdateThread(this)).start();
	}
    @Override
    public void onDestroy() {    
        this.unregisterReceiver(receiver);
		AppLog.d("[UpdateService]", "onDestroy");
        super.onDestroy();
	}
}
