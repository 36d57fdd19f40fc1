/*
 * Forwards data-item download progress as a broadcast, writing the byte count, truncated to int,
 * into the owner's shared progress intent.
 */
package cn.com.pelrara.publicinspect_taiyuan.update;

import cn.com.pelrara.publicinspect.DownloadProgressListener;

final class ItemProgressListener implements DownloadProgressListener
{
	final UpdateBusiness owner;

	ItemProgressListener(UpdateBusiness updatebusiness)
	{
		super();
		owner = updatebusiness;
	}

	@Override
	public final void onProgress(long i)
	{
		owner.progressIntent.putExtra("size", (int) i);
		owner.context.sendBroadcast(owner.progressIntent);
	}
}
