package cn.com.pelrara.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replacement server: the user's own functions (registration, login record, profile, password reset, community,
 * points history, point exchange, the user's cases, SMS codes, head images), over the store seeded from
 * stubs/server/data/mycase.json. Calls change the store.
 */
public final class MycaseFunctions implements Functions {

	/** the store: users, the exchange rule, points history, exchanges, cases */
	public static JSONObject store = Seed.load("mycase");
	/** SMS codes sent, by phone */
	public static final Map<String, String> codes = new HashMap<String, String>();
	/** uploaded files, by media name */
	public static final Map<String, byte[]> media = new HashMap<String, byte[]>();

	// ---------------------------------------------------------------- users

	public Reply getPublicUser(Req req) throws Exception {
		JSONArray users = store.getJSONArray("users");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < users.length(); i++) {
			JSONObject u = users.getJSONObject(i);
			if (req.param("extendIn").length() == 0 || req.param("extendIn").equals(u.getString("cellPhone"))) {
				list.add(u);
			}
		}
		// the ranking: current points, highest first
		java.util.Collections.sort(list, new java.util.Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.optInt("score") - a.optInt("score");
			}
		});
		List<Object> page = new ArrayList<Object>();
		for (JSONObject u : page(list, req)) {
			page.add(userBo(u));
		}
		return Reply.ok(page.toArray()).desc(String.valueOf(list.size()));
	}

	public Reply publicNewUser(Req req) throws Exception {
		JSONObject u = user(req.param("cellPhone"));
		if (u != null) {
			// a known phone: the profile fields given are updated; the password stays
			if (given(req.param("personName"))) {
				u.put("userName", req.param("personName"));
			}
			if (given(req.param("age"))) {
				u.put("createTime", req.param("age"));
			}
			if (given(req.param("sex"))) {
				u.put("gender", req.param("sex"));
			}
			return Reply.error(1, "该手机号已注册");
		}
		if (!given(req.param("cellPhone"))) {
			return Reply.error(-1, "手机号为空");
		}
		u = new JSONObject();
		u.put("cellPhone", req.param("cellPhone"));
		u.put("userName", req.param("personName"));
		u.put("password", given(req.param("password")) ? req.param("password") : "");
		u.put("gender", given(req.param("sex")) ? req.param("sex") : "");
		u.put("createTime", given(req.param("age")) ? req.param("age") : "");
		u.put("userId", store.getJSONArray("users").length() + 1).put("state", 0).put("level", 0).put("stage", 0).put("mark", 0).put("score", 0).put("headImg", "");
		store.getJSONArray("users").put(u);
		return Reply.ok(userBo(u));
	}

	public Reply userManage(Req req) throws Exception {
		JSONObject u = user(req.param("cellPhone"));
		if (u == null) {
			return Reply.error(0, "该号码不存在");
		}
		if ("2".equals(req.param("actionType"))) {
			u.put("password", req.param("password"));
			return Reply.error(3, "密码已重置");
		}
		return Reply.error(-1, "不支持的操作");
	}

	public Reply submitCommunityInfo(Req req) throws Exception {
		JSONObject u = user(req.param("cellPhone"));
		if (u == null) {
			return Reply.error(-1, "该号码不存在");
		}
		u.put("state", Integer.parseInt(req.param("districtID")));
		u.put("level", Integer.parseInt(req.param("streetID")));
		u.put("stage", Integer.parseInt(req.param("communityID")));
		return Reply.ok();
	}

	// ---------------------------------------------------------------- points

	public Reply getPublicMarkConvert(Req req) throws Exception {
		if ("2".equals(req.param("type"))) {
			JSONObject r = store.getJSONObject("rule");
			return Reply.ok(Bo.of("CreditRule", "code", r.getInt("code"), "points", r.getInt("points"), "name",
					r.getString("name"), "description", r.getString("description")));
		}
		List<JSONObject> mine = ofPhone(store.getJSONArray("exchanges"), req.param("cellPhone"));
		List<Object> page = new ArrayList<Object>();
		for (JSONObject e : page(mine, req)) {
			page.add(Bo.of("CreditExchangeBean", "title", e.getString("title"), "amount", e.getInt("amount"), "status",
					e.getInt("status"), "time", e.getString("time"), "points", e.getInt("points"), "exchangeCode",
					e.getString("exchangeCode"), "remark", e.optString("remark")));
		}
		return Reply.ok(page.toArray()).desc(String.valueOf(mine.size()));
	}

	public Reply getPublicUserMark(Req req) throws Exception {
		List<JSONObject> mine = ofPhone(store.getJSONArray("marks"), req.param("cellPhone"));
		List<Object> page = new ArrayList<Object>();
		for (JSONObject m : page(mine, req)) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("reason", m.getString("reason"));
			row.put("mark", m.getString("mark"));
			row.put("time", m.getString("time"));
			page.add(row);
		}
		return Reply.ok(page.toArray()).desc(String.valueOf(mine.size()));
	}

	public Reply markConvert(Req req) throws Exception {
		JSONArray exchanges = store.getJSONArray("exchanges");
		for (int i = 0; i < exchanges.length(); i++) {
			if (exchanges.getJSONObject(i).getString("exchangeCode").equals(req.param("uniqueID"))) {
				// the same exchange sent again counts once
				return Reply.ok(req.param("uniqueID"));
			}
		}
		JSONObject rule = store.getJSONObject("rule");
		JSONObject u = user(req.param("human"));
		int num = Integer.parseInt(req.param("convertNum"));
		int mark = Integer.parseInt(req.param("mark"));
		if (u == null) {
			return Reply.error(-1, "该号码不存在");
		}
		if (rule.getInt("code") != Integer.parseInt(req.param("convertType")) || mark != rule.getInt("points") * num) {
			return Reply.error(-1, "兑换规则不符");
		}
		if (u.getInt("score") < mark) {
			return Reply.error(-1, "积分不足");
		}
		u.put("score", u.getInt("score") - mark);
		JSONObject e = new JSONObject();
		e.put("cellPhone", u.getString("cellPhone")).put("title", rule.getString("name")).put("amount", num)
				.put("status", 0).put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
				.put("points", mark).put("exchangeCode", req.param("uniqueID")).put("remark", "");
		exchanges.put(e);
		return Reply.ok(req.param("uniqueID"));
	}

	// ---------------------------------------------------------------- cases

	public Reply getPublicReportList(Req req) throws Exception {
		JSONArray all = store.getJSONArray("reports");
		int type = Integer.parseInt(req.param("typeID"));
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject r = all.getJSONObject(i);
			if ((req.param("cellPhone").length() == 0 || req.param("cellPhone").equals(r.getString("cellPhone")))
					&& (type == 0 || type == r.getInt("reportType"))) {
				list.add(r);
			}
		}
		List<Object> page = new ArrayList<Object>();
		for (JSONObject r : page(list, req)) {
			Bo bo = Bo.of("ReportData");
			for (java.util.Iterator it = r.keys(); it.hasNext();) {
				String key = (String) it.next();
				if (!"images".equals(key)) {
					bo.set(key, r.get(key));
				}
			}
			List<Object> images = new ArrayList<Object>();
			JSONArray media = r.optJSONArray("images");
			for (int i = 0; media != null && i < media.length(); i++) {
				JSONObject m = media.getJSONObject(i);
				images.add(Bo.of("MultimediaItem", "path", m.getString("path"), "type",
						m.getInt("type"), "flag", m.getInt("flag")));
			}
			bo.set("images", images);
			page.add(bo);
		}
		return Reply.ok(page.toArray()).desc(String.valueOf(list.size()));
	}

	// ---------------------------------------------------------------- HTTP

	/** {@code <server>/sendIdentifyCode?phoneNum=..}: makes and keeps a code for the phone; the SMS is not sent */
	public byte[] path_sendIdentifyCode(HttpReq r) throws Exception {
		String phone = r.param("phoneNum");
		if (!phone.matches("1\\d{10}")) {
			return "{\"code\":-1,\"message\":\"手机号错误\",\"data\":{\"identifyCode\":\"\"}}".getBytes("UTF-8");
		}
		String code = String.format("%06d", new Random().nextInt(1000000));
		codes.put(phone, code);
		// The SMS service would deliver the code to the phone as a text message; here the code is
		// only kept in codes and handed back in the reply's identifyCode field, so the caller
		// reads it straight from the answer.
		return ("{\"code\":0,\"message\":\"\",\"data\":{\"identifyCode\":\"" + code + "\"}}").getBytes("UTF-8");
	}

	public byte[] http_uploadHeadImage(HttpReq r) throws Exception {
		JSONObject u = user(r.param("sCellPhone"));
		if (u == null || r.body == null || r.body.length == 0) {
			return Reply.error(-1, "上传失败").bytes();
		}
		String name = "head/" + r.param("mediaName");
		media.put(name, r.body);
		u.put("headImg", name);
		return Reply.ok().bytes();
	}

	public byte[] http_downloadMedia(HttpReq r) throws Exception {
		byte[] data = media.get(r.param("mediaName"));
		java.io.File f = Seed.file("media/" + r.param("mediaName"));
		if (data == null && f.isFile()) {
			data = java.nio.file.Files.readAllBytes(f.toPath());
		}
		return data == null ? new byte[] { 0 } : data;
	}

	// ---------------------------------------------------------------- helpers

	public static JSONObject user(String phone) throws Exception {
		JSONArray users = store.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString("cellPhone").equals(phone)) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	static Bo userBo(JSONObject u) throws Exception {
		int rank = 1;
		JSONArray users = store.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getInt("score") > u.getInt("score")) {
				rank++;
			}
		}
		return Bo.of("UserInfo", "userId", u.optInt("userId"), "cellPhone", u.getString("cellPhone"), "userName", u.getString("userName"), "password",
				u.getString("password"), "gender", u.getString("gender"), "createTime", u.getString("createTime"), "state",
				u.getInt("state"), "level", u.getInt("level"), "stage", u.getInt("stage"), "mark", u.getInt("mark"), "score",
				u.getInt("score"), "headImg", u.getString("headImg"), "rank", rank);
	}

	static List<JSONObject> ofPhone(JSONArray all, String phone) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = all.length() - 1; i >= 0; i--) {
			if (all.getJSONObject(i).getString("cellPhone").equals(phone)) {
				list.add(all.getJSONObject(i));
			}
		}
		return list;
	}

	/** one page; pageNo is 1-based, and a page before the first is empty */
	static List<JSONObject> page(List<JSONObject> list, Req req) {
		int size = req.param("pageRecCount").length() == 0 ? 10 : Integer.parseInt(req.param("pageRecCount"));
		int no = req.param("pageNo").length() == 0 ? 1 : Integer.parseInt(req.param("pageNo"));
		int from = Math.min(list.size(), Math.max(0, (no - 1) * size));
		return list.subList(from, Math.min(list.size(), Math.max(from, (no - 1) * size + size)));
	}

	static boolean given(String v) {
		return v.length() > 0 && !"null".equals(v);
	}
}
