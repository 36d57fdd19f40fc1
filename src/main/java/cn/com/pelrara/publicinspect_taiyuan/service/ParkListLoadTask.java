/*
 * Calls the activity's fetchParks off the UI thread; on the UI thread it hides the progress view,
 * shows the failure text for null, or stores the list in the activity and binds it through a new
 * ParkListAdapter.
 */
package cn.com.pelrara.publicinspect_taiyuan.service;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

/**
 * 后台取停车场列表，完成后填入列表，失败显示提示
 */
final class ParkListLoadTask extends AsyncTask<Object, Void, List>
{
	final ParkListActivity activity;

	ParkListLoadTask(ParkListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected List doInBackground(Object... params)
	{
		return activity.fetchParks();
	}

	@Override
	protected void onPostExecute(List result)
	{
		activity.overtimeProgress.setVisibility(View.GONE);
		if (result == null)
		{
			activity.failText.setVisibility(View.VISIBLE);
			return;
		}
		activity.parks = result;
		activity.adapter = new ParkListAdapter(activity, result);
		activity.listView.setAdapter(activity.adapter);
	}
}
