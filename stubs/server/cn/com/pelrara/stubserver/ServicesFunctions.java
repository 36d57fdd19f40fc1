package cn.com.pelrara.stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replacement server: the public services area. Provider types and providers, work-guide types and
 * processes, conduct processes, the unit phone directory and the official data links, each answered as
 * {@code <rows><row id=..><TAG>text</TAG>..</row></rows>} with startID paging (rows whose cursor key is
 * above startID) and a keyword search (condition) over the names; plus the outside hosts the code
 * fetches by fixed address (weather XML, PM2.5 and weather pages, parks JSON), rendered from the stored
 * readings of the place asked, and the microblog upload (status and picture kept).
 * Store: stubs/server/data/services.json.
 */
public final class ServicesFunctions implements Functions {

	public static JSONObject store = Seed.load("services");
	static final int PAGE = 10;
	/** uploads received by the microblog host: "status" and "pic" (byte length) */
	public static final List<Map<String, String>> uploads = new ArrayList<Map<String, String>>();

	// ---------------------------------------------------------------- rows

	static int intParam(Req req, String name, int dflt) throws Exception {
		String v = req.param(name);
		try {
			return v == null || v.trim().length() == 0 ? dflt : Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	static String condition(Req req) throws Exception {
		String c = req.param("condition");
		return c == null || "null".equals(c) ? "" : c.trim();
	}

	static String esc(String s) throws Exception {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** one page of rows: key above startId, name containing the condition; at most PAGE rows */
	static Reply page(List<Map<String, Object>> all, String key, String nameKey, int startId, String condition) throws Exception {
		StringBuilder sb = new StringBuilder("<rows>");
		int n = 0;
		for (Map<String, Object> row : all) {
			int k = Integer.parseInt(String.valueOf(row.get(key)));
			if (k <= startId || !String.valueOf(row.get(nameKey)).contains(condition)) {
				continue;
			}
			if (n++ == PAGE) {
				break;
			}
			sb.append(rowXml(row));
		}
		return Reply.ok().result(sb.append("</rows>").toString());
	}

	static String rowXml(Map<String, Object> row) throws Exception {
		StringBuilder sb = new StringBuilder("<row id=\"").append(row.get("ID") == null ? "0" : row.get("ID")).append("\">");
		for (Map.Entry<String, Object> e : row.entrySet()) {
			sb.append('<').append(e.getKey()).append('>').append(esc(String.valueOf(e.getValue())))
					.append("</").append(e.getKey()).append('>');
		}
		return sb.append("</row>").toString();
	}

	static Map<String, Object> map(JSONObject o) throws Exception {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		Iterator<String> it = o.keys();
		while (it.hasNext()) {
			String k = it.next();
			if (!(o.get(k) instanceof JSONArray)) {
				m.put(k, o.get(k));
			}
		}
		return m;
	}

	/** type rows: mainTypeID 0 -> main types (TID 0); mainTypeID M, subTypeID -1 -> M's sub types (TID 1) */
	static List<Map<String, Object>> typeRows(JSONArray types, int mainTypeId) throws Exception {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < types.length(); i++) {
			JSONObject t = types.getJSONObject(i);
			if (mainTypeId == 0) {
				Map<String, Object> r = new LinkedHashMap<String, Object>();
				r.put("MID", t.getInt("MID"));
				r.put("SID", 0);
				r.put("MN", t.getString("MN"));
				r.put("SN", "");
				r.put("TID", 0);
				rows.add(r);
			} else if (t.getInt("MID") == mainTypeId) {
				JSONArray subs = t.getJSONArray("subs");
				for (int j = 0; j < subs.length(); j++) {
					Map<String, Object> r = new LinkedHashMap<String, Object>();
					r.put("MID", t.getInt("MID"));
					r.put("SID", subs.getJSONObject(j).getInt("SID"));
					r.put("MN", t.getString("MN"));
					r.put("SN", subs.getJSONObject(j).getString("SN"));
					r.put("TID", 1);
					rows.add(r);
				}
			}
		}
		return rows;
	}

	/** the type names of sub type sid, added to a row */
	static void addTypeNames(JSONArray types, int sid, Map<String, Object> r) throws Exception {
		for (Map<String, Object> t : typeRowsAll(types)) {
			if (((Integer) t.get("SID")).intValue() == sid) {
				r.put("MID", t.get("MID"));
				r.put("SID", sid);
				r.put("MN", t.get("MN"));
				r.put("SN", t.get("SN"));
			}
		}
	}

	static List<Map<String, Object>> typeRowsAll(JSONArray types) throws Exception {
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < types.length(); i++) {
			all.addAll(typeRows(types, types.getJSONObject(i).getInt("MID")));
		}
		return all;
	}

	// ---------------------------------------------------------------- functions

	public Reply getServerTypeList(Req req) throws Exception {
		int main = intParam(req, "mainTypeID", 0);
		return page(typeRows(store.getJSONArray("serverTypes"), main), main == 0 ? "MID" : "SID", main == 0 ? "MN" : "SN",
				intParam(req, "startID", 0), condition(req));
	}

	public Reply getServerList(Req req) throws Exception {
		int sid = intParam(req, "subTypeID", 0);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		JSONArray all = store.getJSONArray("servers");
		for (int i = 0; i < all.length(); i++) {
			Map<String, Object> r = map(all.getJSONObject(i));
			if (((Integer) r.get("SID")).intValue() == sid) {
				addTypeNames(store.getJSONArray("serverTypes"), sid, r);
				rows.add(r);
			}
		}
		return page(rows, "ID", "SSN", intParam(req, "startID", 0), condition(req));
	}

	public Reply getWorkGuideTypeList(Req req) throws Exception {
		int main = intParam(req, "mainTypeID", 0);
		return page(typeRows(store.getJSONArray("workGuideTypes"), main), main == 0 ? "MID" : "SID",
				main == 0 ? "MN" : "SN", intParam(req, "startID", 0), condition(req));
	}

	List<Map<String, Object>> processes() throws Exception {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		JSONArray all = store.getJSONArray("workProcesses");
		for (int i = 0; i < all.length(); i++) {
			Map<String, Object> r = map(all.getJSONObject(i));
			addTypeNames(store.getJSONArray("workGuideTypes"), ((Integer) r.get("SID")).intValue(), r);
			rows.add(r);
		}
		return rows;
	}

	public Reply getWorkProcessList(Req req) throws Exception {
		int sid = intParam(req, "subTypeID", 0);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : processes()) {
			if (((Integer) r.get("SID")).intValue() == sid) {
				rows.add(r);
			}
		}
		return page(rows, "ID", "WN", intParam(req, "startID", 0), condition(req));
	}

	public Reply getWorkProcessDetail(Req req) throws Exception {
		return detail(processes(), intParam(req, "id", 0));
	}

	static Reply detail(List<Map<String, Object>> rows, int id) throws Exception {
		for (Map<String, Object> r : rows) {
			if (Integer.parseInt(String.valueOf(r.get("ID"))) == id) {
				return Reply.ok().result("<rows>" + rowXml(r) + "</rows>");
			}
		}
		return Reply.error(1, "无此记录");
	}

	static List<Map<String, Object>> rows(String name) throws Exception {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		JSONArray all = store.getJSONArray(name);
		for (int i = 0; i < all.length(); i++) {
			rows.add(map(all.getJSONObject(i)));
		}
		return rows;
	}

	public Reply getConductProcessList(Req req) throws Exception {
		return page(rows("conductProcesses"), "ID", "CNAME", intParam(req, "startID", 0), condition(req));
	}

	public Reply getConductProcessDetail(Req req) throws Exception {
		return detail(rows("conductProcesses"), intParam(req, "id", 0));
	}

	public Reply getUnitTelList(Req req) throws Exception {
		return page(rows("unitTels"), "ID", "UN", intParam(req, "startID", 0), condition(req));
	}

	public Reply getPublicOfficialDataList(Req req) throws Exception {
		int group = intParam(req, "groupID", 0);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		int rw = 0;
		for (Map<String, Object> r : rows("officialData")) {
			if (((Integer) r.remove("group")).intValue() == group) {
				r.put("RW", ++rw);
				rows.add(r);
			}
		}
		return page(rows, "ID", "DN", intParam(req, "startID", 0), "");
	}

	// ---------------------------------------------------------------- outside hosts

	static byte[] utf8(String s) throws Exception {
		return s.getBytes("UTF-8");
	}

	static String page(String title, String body) throws Exception {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
				+ "<div class=\"top \">" + title + "</div><div class=\"main\">" + body + "</div>"
				+ "<div class=\"footer\">footer</div></body></html>";
	}

	/** weather XML for the location asked (results/weather_data of date, weather, wind, temperature) */
	public byte[] host_api_map_baidu_com(HttpReq r) throws Exception {
		JSONObject weather = store.getJSONObject("weather");
		String location = r.param("location");
		if (location == null || !weather.has(location)) {
			return utf8("<?xml version=\"1.0\" encoding=\"utf-8\"?><CityWeatherResponse><error>-3</error><status>No result available</status></CityWeatherResponse>");
		}
		// The forecast days are whatever the store holds for this location, with their stored
		// dates, and stay the same on every call; the live weather service answers current
		// forecasts that change from day to day.
		JSONArray days = weather.getJSONArray(location);
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><CityWeatherResponse><error>0</error>"
				+ "<status>success</status><results><currentCity>" + location + "</currentCity><weather_data>");
		for (int i = 0; i < days.length(); i++) {
			JSONObject d = days.getJSONObject(i);
			sb.append("<date>").append(d.getString("date")).append("</date><weather>").append(d.getString("weather"))
					.append("</weather><wind>").append(d.getString("wind")).append("</wind><temperature>")
					.append(d.getString("temperature")).append("</temperature>");
		}
		return utf8(sb.append("</weather_data></results></CityWeatherResponse>").toString());
	}

	/** PM2.5 page of the city in the path (/pm/<city>.html) */
	public byte[] host_m_cnpm25_cn(HttpReq r) throws Exception {
		String city = r.path.replaceAll("^.*/", "").replace(".html", "");
		if (!store.getJSONObject("pm25").has(city)) {
			return null;
		}
		JSONObject p = store.getJSONObject("pm25").getJSONObject(city);
		return utf8(page(p.getString("city") + "PM2.5", "<p>AQI " + p.getInt("aqi") + "</p><p>PM2.5 " + p.getInt("pm25")
				+ "</p><p>" + p.getString("level") + "</p>"));
	}

	/** weather page of the station in the path (.../<station>.shtml) */
	public byte[] host_wap_weather_com_cn(HttpReq r) throws Exception {
		String station = r.path.replaceAll("^.*/", "").replace(".shtml", "");
		if (!store.getJSONObject("weatherPages").has(station)) {
			return null;
		}
		JSONObject w = store.getJSONObject("weatherPages").getJSONObject(station);
		return utf8(page(w.getString("city") + "天气", "<p>" + w.getString("weather") + "</p><p>" + w.getString("temperature") + "</p>"));
	}

	public byte[] host_m_weather_com_cn(HttpReq r) throws Exception {
		return host_wap_weather_com_cn(r);
	}

	/** parks inside the box minX..maxX, minY..maxY */
	public byte[] host_203_0_113_10(HttpReq r) throws Exception {
		double minX = Double.parseDouble(r.param("minX")), maxX = Double.parseDouble(r.param("maxX"));
		double minY = Double.parseDouble(r.param("minY")), maxY = Double.parseDouble(r.param("maxY"));
		JSONArray list = new JSONArray();
		JSONArray parks = store.getJSONArray("parks");
		for (int i = 0; i < parks.length(); i++) {
			JSONObject p = parks.getJSONObject(i);
			double x = p.getDouble("coordinateX"), y = p.getDouble("coordinateY");
			if (x >= minX && x <= maxX && y >= minY && y <= maxY) {
				list.put(p);
			}
		}
		return utf8(new JSONObject().put("data", new JSONObject().put("list", list)).toString());
	}

	/** microblog upload: keeps the status text and the picture's size */
	public byte[] host_api_t_sohu_com(HttpReq r) throws Exception {
		String body = new String(r.body, "ISO-8859-1");
		Map<String, String> upload = new LinkedHashMap<String, String>();
		for (String part : body.split("--[^\\r\\n]+\\r\\n")) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0 || !part.contains("name=\"")) {
				continue;
			}
			String name = part.substring(part.indexOf("name=\"") + 6);
			name = name.substring(0, name.indexOf('"'));
			String value = part.substring(head + 4).replaceAll("\\r\\n(--[^\\r\\n]*--\\r\\n)?$", "");
			upload.put(name, "pic".equals(name) ? String.valueOf(value.length())
					: java.net.URLDecoder.decode(new String(value.getBytes("ISO-8859-1"), "UTF-8"), "UTF-8"));
		}
		// The Authorization header is only recorded as it came, or null if absent, and is never
		// checked, so signed and unsigned posts are both accepted; the real microblog API refuses
		// a post it cannot authorise.
		upload.put("authorization", r.header("Authorization"));
		uploads.add(upload);
		// Nothing is published: the status id is just the number of uploads kept so far, 1 for the
		// first, 2 for the second, unlike the id the real host gives a published status.
		return utf8("<status><id>" + uploads.size() + "</id></status>");
	}
}
