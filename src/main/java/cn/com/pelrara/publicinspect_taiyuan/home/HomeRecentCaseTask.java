/*
 * Loads recent replied cases off the main thread and shows up to four of them in the home
 * fragment's listView, with divider lines between rows. The constructor fixes pageNo at 0 and
 * searchKey at null and passes both to CaseDao: test mode loads cases by phone, and otherwise
 * public reports are loaded with 1 as the first argument. onPostExecute returns early when the
 * fragment's bottomBar is null. Otherwise it hides the progress view, replaces the fragment's
 * adapter, and either shows a prompt for a null or empty list or adds the rows.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.pelrara.publicinspect_taiyuan.PublicInspectApp;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.mycase.CaseDao;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.util.List;

public final class HomeRecentCaseTask extends AsyncTask<Object, Void, Object>{

	public HomeRecentCaseTask(HomeFragment acs) {
		this.fragment = acs;
		this.pageNo = 0;
		searchKey = null;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		if(AppConfig.isTestMode())
			return CaseDao.loadCasesByPhone(pageNo, searchKey);
		return CaseDao.loadPublicReports(1, pageNo, searchKey);
	}
	
	@Override
    protected final void onPostExecute(Object obj) {
		// A null bottomBar skips all UI work, including hiding caseProgress.
		if (this.fragment.bottomBar == null) {
			return;
		}
		this.fragment.caseProgress.setVisibility(View.GONE);
		this.fragment.prListAdapter = new HomePRListAdapter(this.fragment.getActivity());
		List list = (List) obj;
		// A null list and an empty list take separate branches, each with its own fixed prompt
		// text.
		if(list == null)
		{
			if(this.fragment.prListAdapter.getmData() == null)
			{
				this.fragment.casePrompt.setVisibility(View.VISIBLE);
				this.fragment.casePrompt.setText("\u83B7\u53D6\u6700\u65B0\u56DE\u590D\u6848\u4EF6\u51FA\u9519");
			}
		} else if(list.size() == 0)
		{
			if(this.fragment.prListAdapter.getmData() != null)
			{
				this.fragment.prListAdapter.setmData(list);
				this.fragment.prListAdapter.notifyDataSetChanged();
			}
			this.fragment.casePrompt.setVisibility(View.VISIBLE);
			this.fragment.casePrompt.setText("\u76EE\u524D\u8FD8\u6CA1\u6709\u56DE\u590D\u6848\u4EF6");
		} else
		{
			this.fragment.prListAdapter.setmData(list);
			// At most four rows are shown; for example, 3 cases give 3 rows and 2 dividers.
			int itemLimit = 4;
			//如果获取的记录少于数组长度，则以记录条数为准
			if (this.fragment.prListAdapter.getCount() < itemLimit) {
				itemLimit = this.fragment.prListAdapter.getCount();
			}
			for (int tempI = 0; tempI < itemLimit; tempI++) {
				View view = this.fragment.prListAdapter.getView(tempI, null, this.fragment.listView);
				this.fragment.listView.addView(view, new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
				//添加分隔线
				if (tempI < itemLimit - 1) {
					LinearLayout divideLine = new LinearLayout(this.fragment.getActivity());
					android.widget.LinearLayout.LayoutParams lineParams = 
							new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, PublicInspectApp.dpToPx(2.00f));
					lineParams.leftMargin = 30;
					lineParams.rightMargin = 30;
					divideLine.setBackgroundResource(R.drawable.home_case_divide);
					divideLine.setLayoutParams(lineParams);
					this.fragment.listView.addView(divideLine);
				}
			}
			this.fragment.prListAdapter.notifyDataSetChanged();
		}
    }

	/**
	 * Nothing in this class changes these after construction.
	 */
	private int pageNo = 0;
	private String searchKey = null;
	final HomeFragment fragment;
}
