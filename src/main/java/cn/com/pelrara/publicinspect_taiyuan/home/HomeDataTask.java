/*
 * Loads home news for the category list "2,3,4,5,7" in the background. If the returned table's
 * "bPass" is true, it stores the "result" list as the fragment's outageList and calls
 * showOutageNotices.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Hashtable;

final class HomeDataTask extends AsyncTask<Object, Object, Object> {
	final HomeFragment fragment;

	HomeDataTask(HomeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected final void onPreExecute() {
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		HomeNewsDao localNewsDao = new HomeNewsDao();
		return HomeNewsDao.getNewsByCategory(1, 0, "2,3,4,5,7");
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Hashtable hash = (Hashtable) obj;
		boolean flag = ((Boolean) hash.get("bPass")).booleanValue();
		// When bPass is false nothing changes, so the fragment keeps its previous outageList.
		if (flag) {
			fragment.outageList = (ArrayList) hash.get("result");
			HomeFragment.showOutageNotices(fragment);
		}
	}
}
