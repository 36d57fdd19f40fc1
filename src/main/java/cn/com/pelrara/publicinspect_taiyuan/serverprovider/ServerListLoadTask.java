/*
 * Loads one page of the server list for a ServerListActivity. doInBackground asks ServerDataClient
 * for items after the activity's startId, using its keyword. onPostExecute stops the list's
 * refresh and load-more indicators, appends the page to the activity's items list and moves
 * startId to the last item, so each call continues where the previous one ended.
 */
package cn.com.pelrara.publicinspect_taiyuan.serverprovider;

import cn.com.pelrara.publicinspect.TaskCallback;

import java.util.List;

final class ServerListLoadTask implements TaskCallback
{
	final ServerListActivity activity;

	/**
	 * Fetches the next page; onPostExecute appends it, and a null reply leaves the list unchanged.
	 */
	public final Object doInBackground() 
	{
		List data = ServerDataClient.requestServerTypeList(activity.keyword, activity.startId, 0, 0);
		return data;
	}

	public final void onPostExecute(Object result) 
	{
		// Both indicators are stopped even when the request returned null, so a failed load does
		// not leave the list spinning.
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		
		if(result != null)
		{
			activity.items.addAll((List) result);
			activity.adapter.setData(activity.items);
		}
		
		//取当前数据最后一项作为下次的startId;
		if(activity.items.size() > 0)
		{
			// On page 0 the cursor is the last item's itemId, on any other page its sortKey. For
			// example, a last item with itemId 42 and sortKey 7 gives startId 42 on page 0 and 7
			// otherwise. An empty list resets the cursor to 0.
			if(activity.pageIndex == 0)
				activity.startId = ((ServerItem2) activity.items.get(activity.items.size() - 1)).getItemId();
			else
				activity.startId = ((ServerItem2) activity.items.get(activity.items.size() - 1)).getSortKey();
		}	
		else
			activity.startId = 0;
		
		// The adapter is told to redraw only when a page actually arrived.
		if(result != null)
			activity.adapter.notifyDataSetChanged();
	}
	
	ServerListLoadTask(ServerListActivity a)
	{
		activity = a;
	}
}
