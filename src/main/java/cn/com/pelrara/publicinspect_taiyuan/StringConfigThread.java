/*
 * Named thread that loads one city's string configuration into StringConfigLoader.stringCache. It
 * then copies selected strings into CaseStatusNames fields and the app name into AppConfig.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.util.Log;

import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

final class StringConfigThread extends Thread {

	final String cityCode;

	StringConfigThread(String string, String cityCode) {
		super(string);
		this.cityCode = cityCode;
	}

	@Override
	public void run() {
		// The cache is assigned before the getString lookups below read keys from the loader.
		StringConfigLoader.stringCache = StringConfigLoader.loadStringConfig(cityCode);
		// An exception from any lookup is logged and skips the assignments after it, so those
		// fields keep their previous values; the thread still ends normally.
		try {
			// 加载全局
			CaseStatusNames.REPORT_TITLE = StringConfigLoader.getString("report_home_type1");
			CaseStatusNames.COMPLAINT_TITLE = StringConfigLoader.getString("report_home_type2");
			CaseStatusNames.CONSULT_TITLE = StringConfigLoader.getString("report_home_type3");
			CaseStatusNames.reportTitle = StringConfigLoader.getString("report_type1");
			CaseStatusNames.adviceTitle = StringConfigLoader.getString("report_type2");
			CaseStatusNames.suggestTitle = StringConfigLoader.getString("report_type3");
			CaseStatusNames.REPORT_COUNT_TEXT = StringConfigLoader.getString("report_home_hint1");
			CaseStatusNames.COMPLAINT_COUNT_TEXT = StringConfigLoader.getString("report_home_hint2");
			CaseStatusNames.CONSULT_COUNT_TEXT = StringConfigLoader.getString("report_home_hint3");
			CaseStatusNames.reportHint = StringConfigLoader.getString("report_hint1");
			CaseStatusNames.adviceHint = StringConfigLoader.getString("report_hint2");
			CaseStatusNames.suggestHint = StringConfigLoader.getString("report_hint3");
			AppConfig.setAppName(StringConfigLoader.getString("app_name"));
		} catch (Exception e) {
			Log.e("[MainFunctionDAO]", "初始化首页字符串失败: " + e.getMessage(), e);
		}
	}

}
