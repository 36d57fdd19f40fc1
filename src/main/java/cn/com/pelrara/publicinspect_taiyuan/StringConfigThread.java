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
		// The cache is filled first so the lookups below read this city's strings.
		StringConfigLoader.stringCache = StringConfigLoader.loadStringConfig(cityCode);
		// A failure on one key is only logged; that field and all fields after it keep their
		// previous values.
		try {
			// 加载全局
			ReportStrings.homeType1 = StringConfigLoader.getString("report_home_type1");
			ReportStrings.homeType2 = StringConfigLoader.getString("report_home_type2");
			ReportStrings.homeType3 = StringConfigLoader.getString("report_home_type3");
			ReportStrings.type1 = StringConfigLoader.getString("report_type1");
			ReportStrings.type2 = StringConfigLoader.getString("report_type2");
			ReportStrings.type3 = StringConfigLoader.getString("report_type3");
			ReportStrings.homeHint1 = StringConfigLoader.getString("report_home_hint1");
			ReportStrings.homeHint2 = StringConfigLoader.getString("report_home_hint2");
			ReportStrings.homeHint3 = StringConfigLoader.getString("report_home_hint3");
			ReportStrings.hint1 = StringConfigLoader.getString("report_hint1");
			ReportStrings.hint2 = StringConfigLoader.getString("report_hint2");
			ReportStrings.hint3 = StringConfigLoader.getString("report_hint3");
			AppConfig.setAppName(StringConfigLoader.getString("app_name"));
		} catch (Exception e) {
			Log.e("[MainFunctionDAO]", "初始化首页字符串失败: " + e.getMessage(), e);
		}
	}

}
