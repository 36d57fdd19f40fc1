/*
 * Parses a comma-separated count string, writes the first three numbers into the titles of the
 * report group's first three rows, and then posts a CountTitleNotifyTask to refresh that group's
 * adapter.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.os.Handler;

import cn.com.pelrara.publicinspect_taiyuan.CaseStatusNames;

final class CountTitleHandler implements ResultCallback{
	@Override
	public void onResult(final Object result) {			
		if (result != null) {			
			// For example "5,2,7" gives the three status names followed by （5）, （2） and （7） in
			// that order.
			String[] nums = ((String)result).split(",");
			
			(fragment.searchItems.get(GeneralSearchFragment.reportIndex).items.get(0)).setText((CaseStatusNames.statusNameFirst + "（" 
					+ nums[0] + "）"));
			(fragment.searchItems.get(GeneralSearchFragment.reportIndex).items.get(1)).setText((CaseStatusNames.statusNameSecond + "（" 
					+ nums[1] + "）"));
			(fragment.searchItems.get(GeneralSearchFragment.reportIndex).items.get(2)).setText((CaseStatusNames.statusNameThird + "（" 
					+ nums[2] + "）"));
			handler.post(new CountTitleNotifyTask(this));
		}
	}

	final Handler handler;	
	final GeneralSearchFragment fragment;
	CountTitleHandler(GeneralSearchFragment fragment, Handler handler) {
		super();
		this.fragment = fragment;
		this.handler = handler;
	}
}
