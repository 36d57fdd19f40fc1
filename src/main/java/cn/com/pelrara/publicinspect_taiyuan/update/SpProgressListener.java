/*
 * Progress listener for downloads started from the sql path; it persists the byte count under a
 * preference file chosen by type, logs it and rebroadcasts the owner's progress intent.
 */
package cn.com.pelrara.publicinspect_taiyuan.update;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.DownloadProgressListener;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

final class SpProgressListener implements DownloadProgressListener
{
	final UpdateBusiness owner;
	final String type;

	SpProgressListener(UpdateBusiness updatebusiness,String type)
	{
		super();
		owner = updatebusiness;
		this.type = type;
	}

	@Override
	public final void onProgress(long i)
	{
		// For types other than apk and Law the name stays empty, so the count is written under an
		// empty preference file name.
		String spFileName = "";
		if ("apk".equals(type))
			spFileName = "SP_APK";
		else if ("Law".equals(type))
			spFileName = "SP_NEW_RULE" + AppConfig.getCityCode();
		AppLog.info("[UpdateBusiness]", spFileName);
		PreferenceUtil.putValue(spFileName, "APK_VERSION_DOWNLOAD_SIZE", "" + (int) i);
		
		AppLog.info("[UpdateBusiness]", "download_localLength" + (int) i);
		owner.progressIntent.putExtra("size", (int) i);
		owner.context.sendBroadcast(owner.progressIntent);
	}
}
