/*
 * Fetches the user ranking off the main thread and shows up to five rows of it on the home
 * fragment. doInBackground returns a user list, either the test-mode top users or the first page
 * sorted by mark descending. onPostExecute hides the progress view and creates a new
 * HomeTopListAdapter. It then either shows a prompt for a null or empty list, or builds rows from
 * the adapter and adds them to topListView with full width and wrap-content height.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.os.AsyncTask;
import android.view.View;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.util.ArrayList;

public final class HomeRankTask extends AsyncTask<Object, Void, Object>{

	public HomeRankTask(HomeFragment acs) {
		this.fragment = acs;
	}

	@Override
	protected final Object doInBackground(Object[] arg0) {
		if (AppConfig.isTestMode())
			return UserDao.getTopUsers();
		UserDao userDao = new UserDao();
		return (ArrayList) userDao.fetchUserPage("mark desc", 1, "");			
	}
	
	@Override
    protected final void onPostExecute(Object obj) {
		ArrayList arraylist = (ArrayList)obj;
		this.fragment.topProgress.setVisibility(View.GONE);
		this.fragment.topListAdapter = new HomeTopListAdapter(this.fragment.getActivity());
		// Logs the raw result before the null and empty checks, so failed fetches are logged too.
		AppLog.info(HomeFragment.logTag, "积分排行：" + arraylist);
		if(arraylist == null)
		{
			if(this.fragment.topListAdapter.getmData() == null)
			{
				this.fragment.topPrompt.setVisibility(View.VISIBLE);
				this.fragment.topPrompt.setText("\u83B7\u53D6\u6392\u884C\u699C\u5931\u8D25");
			}
		} else
		if(arraylist.size() == 0)
		{
			if(this.fragment.topListAdapter.getmData() != null)
			{
				this.fragment.topListAdapter.setmData(arraylist);
				this.fragment.topListAdapter.notifyDataSetChanged();
			}
			this.fragment.topPrompt.setVisibility(View.VISIBLE);
			this.fragment.topPrompt.setText("\u699C\u5355\u4FE1\u606F");
		} else
		{
			this.fragment.topListAdapter.setmData(arraylist);
			// The row count is the smaller of 5 and the adapter count: 3 users give 3 rows, and 12
			// users give 5.
			int itemLimit = 5;
			//如果获取的记录少于数组长度，则以记录条数为准
			if (this.fragment.topListAdapter.getCount() < itemLimit) {
				itemLimit = this.fragment.topListAdapter.getCount();
			}
			for (int tempI = 0; tempI < itemLimit; tempI++) {
				View view = this.fragment.topListAdapter.getView(tempI, null, this.fragment.topListView);
				// A null row view stops the loop and returns at once, so notifyDataSetChanged is
				// skipped and earlier rows stay added.
				if(view != null)
					this.fragment.topListView.addView(view, new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
				else
					return;
			}

			this.fragment.topListAdapter.notifyDataSetChanged();
		}
	}

	final HomeFragment fragment;
}
