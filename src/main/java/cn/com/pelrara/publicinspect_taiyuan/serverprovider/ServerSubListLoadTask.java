package cn.com.pelrara.publicinspect_taiyuan.serverprovider;

import cn.com.pelrara.publicinspect.TaskCallback;

import java.util.List;

final class ServerSubListLoadTask implements TaskCallback
{
	final ServerSubListActivity activity;

	public final Object doInBackground() 
	{
		// Fetches the next page under the chosen type; it is appended on the UI thread, and a null reply adds nothing.
		List data = ServerDataClient.requestServerTypeList(activity.keyword, activity.startId, activity.serverType.getItemId(), -1);
		return data;
	}

	public final void onPostExecute(Object result) 
	{
		// Both spinners stop on every outcome, failure included. The cursor is always the last
		// item's sortKey, or 0 for an empty list.
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		
		if(result != null)
		{
			activity.items.addAll((List) result);
			activity.adapter.setData(activity.items);
		}
		
		//取当前数据最后一项作为下次的startId;
		if(activity.items.size() > 0)
			activity.startId = ((ServerItem2) activity.items.get(activity.items.size() - 1)).getSortKey();
		else
			activity.startId = 0;
		
		// Only a successful fetch triggers a redraw.
		if(result != null)
			activity.adapter.notifyDataSetChanged();
	}
	
	ServerSubListLoadTask(ServerSubListActivity a)
	{
		activity = a;
	}
}
