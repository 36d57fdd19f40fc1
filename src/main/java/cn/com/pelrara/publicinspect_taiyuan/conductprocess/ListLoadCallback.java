/*
 * Loads one page of the list in the background using the activity's keyword and startId, then
 * appends it to results and moves startId forward.
 */
package cn.com.pelrara.publicinspect_taiyuan.conductprocess;

import cn.com.pelrara.publicinspect.TaskCallback;

import java.util.List;

/**
 * 加载列表回调方法 
 */
final class ListLoadCallback implements TaskCallback{
	final ConductProcessListActivity activity;
	
	ListLoadCallback(ConductProcessListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object doInBackground()
	{
		List list = ConductProcessService.getConductProcessList(activity.keyword, activity.startId);
		// An empty reply becomes null, so onPostExecute skips the list refresh.
		if(list==null || list.size()==0){
			list = null;
		}
		return list;
	}
	
	/**
	 * 读取后调用
	 */
	@Override
	public final void onPostExecute(Object resule)
	{
		activity.listView.stopRefresh();//停止刷新
		activity.listView.stopLoadMore();//停止读取数据
		if(resule != null){
			activity.results.addAll((List) resule);//添加去结果集
			activity.adapter.setData(activity.results);//设置数据
		}
		//取最后一条数据的id , 得到id再去查询
		if(activity.results.size()>0){
			// Example: ids 12, 30 and 57 loaded give startId 57; an empty results list resets it
			// to 0.
			activity.startId = ((ConductProcessBO)activity.results.get(activity.results.size()-1)).getProcessId();
		}else{
			activity.startId = 0;
		}
		if(resule != null){
			activity.adapter. notifyDataSetChanged();
		}
	}
}
