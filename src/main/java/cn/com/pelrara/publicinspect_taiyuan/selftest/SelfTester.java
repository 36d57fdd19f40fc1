/*
 * Runs health checks and records each as name → OK or FAIL in insertion order, with a final status
 * entry that is OK only when every check passed. The storage and database checks always run. With
 * full set, it also checks network availability, a server call and whether a location is stored.
 * Because `&=` always evaluates its right side, every check still runs and is recorded after an
 * earlier one fails.
 */
package cn.com.pelrara.publicinspect_taiyuan.selftest;

import java.io.File;
import java.util.LinkedHashMap;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.AppContextManager;
import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;
import cn.com.pelrara.publicinspect.DatabaseHelper;
import cn.com.pelrara.publicinspect.NetworkUtil;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

/**
 * 系统自检：存储卡、本地数据库，完整自检时再查网络、服务器与定位。
 * runTests() 返回 检查项 -> 结果，"状态" 为 "正常" 表示全部通过。
 */
public class SelfTester {

	private static final String TAG = "[SelfTester]";

	public static final String STATUS = "状态";
	public static final String OK = "正常";
	public static final String FAIL = "异常";

	/** true: 也检查网络、服务器与定位；false: 只检查本机的存储与数据库 */
	private final boolean full;

	public SelfTester(boolean full) {
		this.full = full;
	}

	/**
	 * A LinkedHashMap keeps the checks in run order, so the status entry put last also appears
	 * last.
	 */
	public LinkedHashMap runTests() {
		LinkedHashMap results = new LinkedHashMap();
		boolean passed = put(results, "存储卡", checkStorage());
		passed &= put(results, "本地数据库", checkDatabase());
		if (full) {
			passed &= put(results, "网络", NetworkUtil.isNetworkAvailable(AppContextManager.getInstance().getContext()));
			passed &= put(results, "服务器", checkServer());
			passed &= put(results, "定位", checkLocation());
		}
		results.put(STATUS, passed ? OK : FAIL);
		AppLog.info(TAG, "self test " + results);
		return results;
	}

	private static boolean put(LinkedHashMap results, String name, boolean ok) {
		results.put(name, ok ? OK : FAIL);
		return ok;
	}

	/** 产品根目录可建可写 */
	private boolean checkStorage() {
		File root = new File(StoragePaths.ROOT_PATH);
		// mkdirs is tried only when the root isn't already a directory, and the root must be
		// writable either way.
		return (root.isDirectory() || root.mkdirs()) && root.canWrite();
	}

	/** 本地数据库可打开可查询 */
	private boolean checkDatabase() {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = DatabaseHelper.getDatabase();
			// A count over sqlite_master always yields one row once the query runs, so moveToFirst
			// being true means the database opened and answered; any exception counts as failure.
			cursor = db.rawQuery("select count(*) from sqlite_master", null);
			return cursor.moveToFirst();
		} catch (Exception e) {
			AppLog.error(TAG, "database check failed", e);
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** 服务器有应答（-999 为网络不通） */
	private boolean checkServer() {
		CommonResult result = DataAccessFacade.getInstance().callService(
				"<?xml version='1.0' encoding='gb2312'?><request><function name='getUpdateItemsPelrara'/><params><names>Apk</names><vers>"
						+ AppConfig.currentVersion + "</vers></params></request>");
		// Only a null result or error code -999 fails; any other code, including other errors,
		// passes.
		return result != null && result.getErrorCode() != -999;
	}

	/** 已有定位或所选城市的坐标 */
	private boolean checkLocation() {
		// Passes if either the located city or the chosen city has a non-empty latitude stored.
		return !"".equals(PreferenceUtil.getString("SP_LOCATE_CITY", "LOCATE_CITY_LATITUDE", ""))
				|| !"".equals(PreferenceUtil.getString("SP_CHOOSED_CITY", "CHOOSED_CITY_LATITUDE", ""));
	}
}
