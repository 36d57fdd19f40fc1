/*
 * Runs the APK update off the main thread for the update service, using the pending APK item held
 * in BasicDataService; when the APK file then exists on disk it clears the queued task list,
 * restarts updating if the update succeeded, and stops the service, while a missing file leaves
 * the service running.
 */
package cn.com.pelrara.publicinspect_taiyuan.update;

import android.os.Looper;
import android.util.Log;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.BasicDataService;

import java.io.File;

final class ApkUpdateThread extends Thread
{
	final UpdateRequestReceiver receiver;

	ApkUpdateThread(UpdateRequestReceiver receiver)
	{
		super();
		this.receiver = receiver;
	}

	@Override
	public final void run()
	{
		Log.i("[UpdateService]", "cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM");

		if (BasicDataService.apkUpdate != null)
		{
			boolean updated = (new UpdateBusiness(receiver.service, BasicDataService.apkUpdate)).update();
			if ((new File(StoragePaths.getApkPath())).exists()) //更新apk包是否存在
			{
				UpdateService.tasks = null;
				if (updated)
				{
					// Gives this worker thread a Looper before startUpdate runs on it.
					Looper.prepare();
					receiver.service.startUpdate();
				}
				AppLog.info("[UpdateService]", "[BROADCAST_UPDATE_LISTITEMS_OK]之后退出");
				receiver.service.stopSelf();
			}
		}
	}
}
