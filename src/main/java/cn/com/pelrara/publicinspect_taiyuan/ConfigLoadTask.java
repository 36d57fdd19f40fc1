/*
 * Runs MainFunctionDAO.loadCityConfig on a background thread for the city code given as the first
 * execute argument. On the UI thread it then hands the resulting list, which may be null, to the
 * listener; with no listener set, nothing is delivered.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.os.AsyncTask;

import java.util.List;

/**
 * 异步加载城市配置文件
 */
public final class ConfigLoadTask extends AsyncTask<String, String, String> {
	private List navList;
	private ConfigLoadListener listener;

	@Override
	protected String doInBackground(String... aString) {
		navList = MainFunctionDAO.loadCityConfig(aString[0]);
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (listener != null) {
			listener.onLoaded(navList);
		}
		super.onPostExecute(result);
	}

	public void setListener(ConfigLoadListener listener) {
		this.listener = listener;
	}

}
