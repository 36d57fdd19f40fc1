/*
 * Reports APK download progress: each callback stores the byte count, truncated to int, under
 * SP_APK so it persists, logs it, and rebroadcasts the owner's shared progress intent with that
 * count as its size extra.
 */
package cn.com.pelrara.publicinspect_taiyuan.update;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.DownloadProgressListener;
import cn.com.pelrara.publicinspect.PreferenceUtil;

final class ApkProgressListener implements DownloadProgressListener
{
	final UpdateBusiness owner;

	ApkProgressListener(UpdateBusiness updatebusiness)
	{
		super();
		owner = updatebusiness;
	}

	@Override
	public final void onProgress(long i)
	{
		PreferenceUtil.putValue("SP_APK", "APK_VERSION_DOWNLOAD_SIZE", "" + (int) i);
		AppLog.info("[UpdateBusiness]", "downloadApk_localLength_" + (int) i);
		owner.progressIntent.putExtra("size", (int) i);
		owner.context.sendBroadcast(owner.progressIntent);
	}
}
