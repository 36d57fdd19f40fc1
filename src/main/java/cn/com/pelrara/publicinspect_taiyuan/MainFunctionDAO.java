/*
 * Loads the per-city navigation configuration, reconciling an encrypted local cache with the
 * server's getCityInfo response. loadCityConfig starts the content and string configuration
 * threads, reads the cache, and queries the server with the cached function version. It then waits
 * for both threads and returns either the cached or the server navigation list, rewriting the
 * cache when it takes the server copy. parseCityConfig and serializeConfig convert between the
 * cache JSON and a three-element list of servers, version and entries. Each load also updates
 * AppConfig's custom server URL.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.CityCacheCipher;
import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;
import cn.com.pelrara.publicinspect.FileUtils;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

public final class MainFunctionDAO {

	/**
	 * Returns null when the server call fails or has no CityConfig list, even if a cache exists.
	 * The method blocks until the server answers and both threads finish, so ConfigLoadTask runs
	 * it in the background.
	 */
	@SuppressWarnings("rawtypes")
	public static List loadCityConfig(String cityCode) {
		// 获取内容配置文件
		Thread contentConfigThread = new ContentConfigThread(" getContentConfig", cityCode);// 可能会耗时
		contentConfigThread.start();
		// 获取字符串配置文件
		Thread stringConfigThread = new StringConfigThread(" getStringConfig", cityCode);
		stringConfigThread.start();

		// 从本地读取缓存的数据
		List cityConfigLocal = null;
		String funcVer = "0";
		CityCacheCipher cipher = new CityCacheCipher((byte) 0);
		try {
			// A null or empty read leaves cityConfigLocal null, and so does any read, decrypt or
			// parse failure; each failure is logged and then treated as no cache.
			String cityConfigJson = FileUtils.readFile(StoragePaths.FILE_CITY_CONFIG + cityCode + ".config");
			if (cityConfigJson != null && !cityConfigJson.equals(""))
				cityConfigLocal = parseCityConfig(cipher.decrypt(cityConfigJson));

		} catch (IOException e) {
			e.printStackTrace();
			AppLog.w("[MainFunctionDAO]", "读取功能配置文件失败，城市编码为" + cityCode + ", " + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.w("[MainFunctionDAO]", "读取功能配置失败，城市编码为" + cityCode + " ," + e.getMessage());
		}
		//判断是有本地缓存的数据
		AppConfig.defaultCity = AppConfig.customServerUrl;
		if (cityConfigLocal != null) {
			String[] servers = ((String[]) cityConfigLocal.get(0));
			// With no cache, funcVer stays "0", and that is the version sent in the request.
			funcVer = (String) cityConfigLocal.get(1);// funcVer
			AppConfig.setCustomServerUrl(servers[0]);// 如果有缓存的地址，设置为ServerUrl
		}

		// Example: for city code c and cached version 3, the body after the declaration is
		// <request><function
		// name='getCityInfo'/><params><city>c</city><funcVer>3</funcVer></params></request>.
		StringBuilder reqBuilder = new StringBuilder("<?xml version='1.0' encoding='gb2312'?>");
		reqBuilder.append("<request><function name='getCityInfo'/>")
				.append("<params><city>").append(cityCode).append("</city><funcVer>").append(funcVer).append("</funcVer></params>").append("</request>");
		//服务器获取的城市配置
		CommonResult result = DataAccessFacade.getInstance().callService(reqBuilder.toString());
		try {
			// 内容配置和String配置必须已经下载完成
			contentConfigThread.join();
			stringConfigThread.join();
		} catch (InterruptedException e) {
			AppLog.e("[MainFunctionDAO]", "获取内容配置异常", e);
		}

		// A null result or a nonzero error code returns null without falling back to the cache.
		if (result == null || result.getErrorCode() != 0) {
			AppLog.e("[MainFunctionDAO]", "获取服务器配置信息失败");
			return null;
		}
		List cityConfigServer = result.getBoList("CityConfig");
		//服务器获取的数据不存在
		if (cityConfigServer == null) {
			return null;
		}
		// The server list has the same index layout as the cache list, except that element 0 is a
		// comma-separated string rather than a String array.
		String funcVerServer = ((String) cityConfigServer.get(1));
		//本地缓存存在
		if (cityConfigLocal != null) {
			String[] servers = ((String[]) cityConfigLocal.get(0));
			// Versions compare ignoring case; for example, cached "v2" and server "V2" match, and
			// the cached list returns without rewriting the file.
			AppConfig.setCustomServerUrl(servers[0]);
			//比对模块功能版本号是否一致，一致不更新，否则更新
			if (funcVer.equalsIgnoreCase(funcVerServer)) {
				//版本一致，则返回本地数据
				return (List) cityConfigLocal.get(2);
			}
		}
		// Reached with no cache or with a version mismatch; the first server address replaces the
		// cached one set above.
		List navisServer = (List) cityConfigServer.get(2);
		//修改外网地址，并更新本地数据
		String[] server = ((String) cityConfigServer.get(0)).split(",");
		AppConfig.setCustomServerUrl(server[0]);
		// If serialization or encryption fails, the server list is returned unsaved, so the next
		// load sends the old cached version again.
		String config = serializeConfig(cityConfigServer);
		String encode;
		try {
			if (config != null) {
				encode = cipher.encrypt(config);
			} else {
				AppLog.w("[MainFunctionDAO]", "配置信息加密失败，配置信息未保存，城市编码为" + cityCode);
				//返回服务器数据
				return navisServer;
			}
		} catch (Exception e) {
			AppLog.w("[MainFunctionDAO]", "配置信息加密失败，配置信息未保存，城市编码为" + cityCode);
			return navisServer;
		}
		// A failed write is only logged, and the server list is still returned.
		boolean succeed = FileUtils.writeFile(encode,
				StoragePaths.FILE_CITY_CONFIG.toString() + cityCode + ".config", "UTF-8");
		if (!succeed) {
			AppLog.w("[MainFunctionDAO]", "配置信息保存失败，城市编码为" + cityCode);
		}
		return navisServer;
	}

	/**
	 * Writes
	 * {"cityConfig":{"funcVer","servers":[...],"navis":[{navid,navname,classname,drawablename,navtype,funcs:[{funcid,funcname,position,layoutName}]}]}},
	 * whose keys must match parseCityConfig. The servers string "a,b" becomes ["a","b"]. Returns
	 * null on JSONException.
	 */
	@SuppressWarnings("unchecked")
	private static String serializeConfig(List funcVerNavis) {
		// 所有功能导航配置
		String[] servers = (String[]) ((String) funcVerNavis.get(0)).split(",");
		String funcVer = (String) funcVerNavis.get(1);
		List<MainFunctionBtn> navis = (List<MainFunctionBtn>) funcVerNavis
				.get(2);
		JSONStringer js = new JSONStringer();
		String config = null;
		try {
			js.object();
			js.key("cityConfig");
			js.object();
			{
				js.key("funcVer").value(funcVer);
				js.key("servers");
				js.array();
				{
					for (int i = 0; i < servers.length; ++i) {
						js.value(servers[i]);
					}
				}
				js.endArray();
				//所有导航数据
				js.key("navis");
				js.array();
				for (int i = 0; i < navis.size(); ++i) {
					js.object(); // nav
					{
						MainFunctionBtn nav = (MainFunctionBtn) navis.get(i);
						js.key("navid").value(nav.getId());
						js.key("navname").value(nav.getName());
						js.key("classname").value(nav.getClassName());
						js.key("drawablename").value(nav.getDrawableName());
						// parseCityConfig maps navtype back to FUNCTION only when the text is
						// "FUNCTION" ignoring case, and to FRAGMENT otherwise.
						js.key("navtype").value(nav.getType());
						List funcs = nav.getFuncs();
						js.key("funcs");
						js.array();
						// Null funcs is written as an empty array, which reads back as an empty
						// list.
						for (int j = 0; funcs != null && j < funcs.size(); ++j) {
							js.object();
							{
								FuncBo func = (FuncBo) funcs.get(j);
								js.key("funcid").value(func.getId());
								js.key("funcname").value(func.getFuncName());
								js.key("position").value(func.getPosition());
								js.key("layoutName").value(func.getLayoutName());
							}
							js.endObject();
						}
						js.endArray();
					}
					js.endObject();
				}
				js.endArray();
			}
			js.endObject();
			js.endObject();
			config = js.toString();
		} catch (JSONException e) {
			AppLog.e("[MainFunctionDAO]", "构造配置json失败", e);
			config = null;
		}
		return config;
	}

	/**
	 * Returns [String[] servers, String funcVer, List<MainFunctionBtn> navis], or null when any
	 * key is missing or mistyped, because a single JSONException discards the whole configuration.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static List parseCityConfig(String config) {
		List cityConfig = null;
		try {
			JSONObject root = new JSONObject(config);
			JSONObject cityJson = root.getJSONObject("cityConfig");
			String funcVer = cityJson.getString("funcVer");

			JSONArray jsonServers = cityJson.getJSONArray("servers");
			String[] servers = new String[jsonServers.length()];
			for (int i = 0; i < jsonServers.length(); ++i) {
				servers[i] = jsonServers.getString(i);
			}
			JSONArray navis = cityJson.getJSONArray("navis");
			List<MainFunctionBtn> navisTemp = new ArrayList<MainFunctionBtn>();
			for (int i = 0; i < navis.length(); ++i) {
				JSONObject nav = navis.getJSONObject(i);
				MainFunctionBtn mfb = new MainFunctionBtn();
				mfb.setId(nav.getInt("navid"));
				mfb.setName(nav.getString("navname"));
				mfb.setClassName(nav.getString("classname"));
				// getIdentifier yields 0 for a name with no matching drawable or layout, so
				// unknown icons or layouts leave id 0 instead of failing.
				mfb.setDrawableName(nav.getString("drawablename"));

				int drawActive = PublicInspectApp.getInstance().getResources().getIdentifier(nav.getString("drawablename"), "drawable", "cn.com.pelrara.publicinspect_taiyuan");
				mfb.setDrawableId(drawActive);

				int drawMore = PublicInspectApp.getInstance().getResources().getIdentifier(nav.getString("drawablename") + "_more", "drawable", "cn.com.pelrara.publicinspect_taiyuan");
				mfb.setDrawableIdMore(drawMore);

				//功能fun类型
				NavType type = nav.getString("navtype").equalsIgnoreCase("FUNCTION") ? NavType.FUNCTION : NavType.FRAGMENT;
				mfb.setType(type);
				JSONArray jsonFuncs = nav.getJSONArray("funcs");
				List<FuncBo> funcs = new ArrayList<FuncBo>();
				for (int j = 0; j < jsonFuncs.length(); ++j) {
					JSONObject funcJson = jsonFuncs.getJSONObject(j);
					FuncBo bo = new FuncBo();
					bo.setId(funcJson.getInt("funcid"));
					bo.setFuncName(funcJson.getString("funcname"));
					bo.setPosition(funcJson.getInt("position"));
					bo.setLayoutName(funcJson.getString("layoutName"));
					int layoutId = PublicInspectApp.getInstance().getResources().getIdentifier(bo.getLayoutName(), "layout", "cn.com.pelrara.publicinspect_taiyuan");
					bo.setLayoutId(layoutId);
					funcs.add(bo);
				}
				mfb.setFuncs(funcs);
				navisTemp.add(mfb);
			}
			cityConfig = new ArrayList<Object>();
			cityConfig.add(servers);
			cityConfig.add(funcVer);
			cityConfig.add(navisTemp);
		} catch (JSONException e) {
			AppLog.e("[MainFunctionDAO]", "解析城市配置失败" + config, e);
			cityConfig = null;
		}
		return cityConfig;
	}

	/**
	 * 从本地的Config加载功能列表
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static List loadFunctionConfig(String cityCode) {
		// If parseCityConfig returns null, the NullPointerException from get(2) is caught below,
		// so a parse failure returns null, as does a missing, empty or undecryptable file.
		CityCacheCipher cipher = new CityCacheCipher((byte) 0);
		try {
			String cityConfigJson = FileUtils.readFile(StoragePaths.FILE_CITY_CONFIG + cityCode + ".config");
			if (cityConfigJson != null && !cityConfigJson.equals(""))
				return (List<MainFunctionBtn>) parseCityConfig(cipher.decrypt(cityConfigJson)).get(2);
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.e("[MainFunctionDAO]", "读取功能配置失败，城市编码为" + cityCode, e);
		}
		return null;
	}
}
