/*
 * Background thread that walks the list queued in UpdateService.tasks and runs each item except
 * APK packages through its own UpdateBusiness, one after another; a null list does nothing.
 */
package cn.com.pelrara.publicinspect_taiyuan.update;

import android.util.Log;

import java.util.Iterator;

final class ListUpdateThread extends Thread
{
	final UpdateRequestReceiver receiver;

	ListUpdateThread(UpdateRequestReceiver receiver)
	{
		super();
		this.receiver = receiver;
	}

	@Override
	public final void run()
	{
		Log.i("[UpdateService]", "cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_OK");

		Iterable<UpdateItem> tasks = UpdateService.tasks;
		if (tasks != null)
			for (Iterator<UpdateItem> iterator = tasks.iterator(); iterator.hasNext();)
			{
				UpdateItem updateitem = iterator.next();
				// Exact, case-sensitive match, so an item typed "APK" is still updated here.
				if(!"apk".equals(updateitem.getFileType()))
					(new UpdateBusiness(receiver.service, updateitem)).update();
			}
	}
}
