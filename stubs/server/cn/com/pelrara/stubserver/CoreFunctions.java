package cn.com.pelrara.stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replacement server: the start-up functions (company login with the version list, city list and system config;
 * the city's tab, content and string configs; the city-server login with the official lists), over the store seeded
 * from stubs/server/data/core.json.
 */
public final class CoreFunctions implements Functions {

	/** the store: apk offer, versions, system config, cities with their configs, official lists */
	public static JSONObject store = Seed.load("core");

	public Reply loginPelrara(Req req) throws Exception {
		JSONObject apk = store.getJSONObject("apk");
		List<Object> items = new ArrayList<Object>();
		items.add(Bo.of("UpdateItem", "itemName", "apk", "fileType", "apk", "version", apk.getString("version"), "sequence", apk.getInt("sizeKb"),
				"remark", apk.getString("remark"), "extraInfo", apk.getString("remark"), "state", apk.getInt("force")));
		if (!store.getString("cityListVer").equals(req.param("cityListVer"))) {
			items.add(Bo.of("UpdateItem", "itemName", "CityList", "version", store.getString("cityListVer")));
		}
		if (!store.getString("sysCfgVer").equals(req.param("configVer"))) {
			items.add(Bo.of("UpdateItem", "itemName", "SysCfg", "version", store.getString("sysCfgVer")));
		}
		List<Object> cities = new ArrayList<Object>();
		JSONArray all = store.getJSONArray("cities");
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			cities.add(Bo.of("City", "code", c.getString("code"), "name", c.getString("name"), "selected", c.getString("hot"),
					"altCode", c.getString("senior"), "type", c.getString("grade"), "spelling", c.getString("lname")));
		}
		return Reply.ok(items, cities, map(store.getJSONObject("sysConfig")));
	}

	public Reply getCityInfo(Req req) throws Exception {
		JSONObject city = city(req.param("city"));
		if (city == null) {
			return Reply.error(-1, "不支持的城市");
		}
		String funcVer = city.getString("funcVer");
		List<Object> navs = new ArrayList<Object>();
		if (!funcVer.equals(req.param("funcVer"))) {
			JSONArray all = city.getJSONArray("navs");
			for (int i = 0; i < all.length(); i++) {
				JSONObject n = all.getJSONObject(i);
				List<Object> funcs = new ArrayList<Object>();
				JSONArray fs = n.getJSONArray("funcs");
				for (int j = 0; j < fs.length(); j++) {
					JSONObject f = fs.getJSONObject(j);
					funcs.add(Bo.of("FuncBo", "id", f.getInt("funcid"), "funcName", f.getString("funcname"),
							"position", f.getInt("position"), "layoutName", f.getString("layoutName")));
				}
				navs.add(Bo.of("MainFunctionBtn", "id", n.getInt("navid"), "name", n.getString("navname"),
						"className", n.getString("classname"), "drawableName", n.getString("drawablename"),
						"type", n.getString("navtype"), "funcs", funcs));
			}
		}
		return Reply.ok(InspectorServer.url(), funcVer, navs);
	}

	public Reply getCityContentConfig(Req req) throws Exception {
		JSONObject city = city(req.param("CityCode"));
		if (city == null) {
			return Reply.error(-1, "不支持的城市");
		}
		String ver = city.getString("contentVer");
		String[] navIds = req.param("NavName").split(",");
		String[] clientVers = req.param("NavContentVer").split(",", -1);
		JSONArray content = city.getJSONArray("content");
		Map<String, String> changed = new LinkedHashMap<String, String>();
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < content.length(); i++) {
			JSONObject item = content.getJSONObject(i);
			String navId = item.getString("navId");
			for (int k = 0; k < navIds.length; k++) {
				if (navIds[k].equals(navId) && !(k < clientVers.length && ver.equals(clientVers[k]))) {
					changed.put(navId, ver);
					Bo bo = Bo.of("ContentConfigItem", "cityCode", req.param("CityCode"));
					for (Iterator it = item.keys(); it.hasNext();) {
						String key = (String) it.next();
						bo.set(key, item.getString(key));
					}
					items.add(bo);
				}
			}
		}
		StringBuilder desc = new StringBuilder();
		for (Map.Entry<String, String> e : changed.entrySet()) {
			desc.append(desc.length() > 0 ? ";" : "").append(e.getKey()).append(",").append(e.getValue());
		}
		return Reply.ok(items.toArray()).desc(desc.toString());
	}

	public Reply getCityStrConfig(Req req) throws Exception {
		JSONObject city = city(req.param("CityCode"));
		if (city == null) {
			return Reply.error(-1, "不支持的城市");
		}
		String ver = city.getString("strVer");
		if (ver.equals(req.param("StrVer"))) {
			return Reply.ok();
		}
		return Reply.ok(map(city.getJSONObject("strings"))).desc(ver);
	}

	public Reply publicLogin(Req req) throws Exception {
		JSONObject official = store.getJSONObject("official");
		String ver = official.getString("ver");
		Reply reply = Reply.ok().desc(ver + "/" + official.getString("lastMessage"));
		if (!ver.equals(req.param("clientVer"))) {
			Map<String, Object> lists = new LinkedHashMap<String, Object>();
			lists.put("1", poiTypes(official.getJSONArray("dial")));
			lists.put("2", poiTypes(official.getJSONArray("weibo")));
			reply = Reply.ok(lists).desc(ver + "/" + official.getString("lastMessage"));
		}
		return reply;
	}

	static JSONObject city(String code) throws Exception {
		JSONArray all = store.getJSONArray("cities");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("code").equals(code)) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	static Map<String, Object> map(JSONObject o) throws Exception {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (Iterator it = o.keys(); it.hasNext();) {
			String key = (String) it.next();
			m.put(key, o.getString(key));
		}
		return m;
	}

	static List<Object> poiTypes(JSONArray a) throws Exception {
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < a.length(); i++) {
			list.add(Bo.of("PoiType", "name", a.getJSONObject(i).getString("name"), "value", a.getJSONObject(i).getString("value")));
		}
		return list;
	}
}
