package cn.com.pelrara.stubserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replacement server: the settings area's functions (the app offer and the data update list with their files under
 * /update/, feedback, password change, reply messages for the user's cases, the download QR image), over the store seeded from stubs/server/data/config.json.
 */
public final class ConfigFunctions implements Functions {

	/** the store: app offer, data items (Law, eventtype, ExtendSQL), feedback received */
	public static JSONObject store = Seed.load("config");

	/** the app offer, when the client's version differs from the offered one */
	public Reply getUpdateItemsPelrara(Req req) throws Exception {
		List<Object> items = new ArrayList<Object>();
		String[] names = req.param("names").split(",");
		String[] vers = req.param("vers").split(",", -1);
		for (int i = 0; i < names.length; i++) {
			JSONObject apk = store.getJSONObject("apk");
			if ("apk".equalsIgnoreCase(names[i]) && !apk.getString("version").equals(i < vers.length ? vers[i] : "")) {
				items.add(item(apk, "apk"));
			}
		}
		return Reply.ok(items.toArray());
	}

	/** the data items newer than the client's versions (names and versions in the same order) */
	public Reply getUpdateItems(Req req) throws Exception {
		List<Object> items = new ArrayList<Object>();
		String[] names = req.param("names").split(",");
		String[] vers = req.param("vers").split(",", -1);
		JSONArray all = store.getJSONArray("items");
		for (int i = 0; i < names.length; i++) {
			int have = i < vers.length ? number(vers[i]) : 0;
			for (int j = 0; j < all.length(); j++) {
				JSONObject it = all.getJSONObject(j);
				if (it.getString("itemName").equals(names[i]) && number(it.getString("version")) > have) {
					items.add(item(it, it.getString("fileType")));
				}
			}
		}
		return Reply.ok(items.toArray());
	}

	public Reply feedback(Req req) throws Exception {
		if (req.param("content").trim().length() == 0) {
			return Reply.error(-1, "反馈内容为空");
		}
		store.getJSONArray("feedback").put(new JSONObject().put("content", req.param("content"))
				.put("personName", req.param("personName")).put("cellPhone", req.param("cellPhone")));
		return Reply.ok();
	}

	/** the user's (userID = phone) password, changed when the old one matches: 1 wrong old password, -1 unknown user */
	public Reply updatHumanPassword(Req req) throws Exception {
		JSONObject u = MycaseFunctions.user(req.param("userID"));
		if (u == null) {
			return Reply.error(-1, "该用户不存在");
		}
		if (!u.getString("password").equals(req.param("userPasswordOld"))) {
			return Reply.error(1, "旧密码错误");
		}
		u.put("password", req.param("userPasswordNew"));
		return Reply.ok();
	}

	/** replies to the user's (humanCode = phone) cases given after updateTime, newest first */
	public Reply getPublicMessages(Req req) throws Exception {
		List<JSONObject> replies = new ArrayList<JSONObject>();
		JSONArray reports = MycaseFunctions.store.getJSONArray("reports");
		for (int i = 0; i < reports.length(); i++) {
			JSONObject r = reports.getJSONObject(i);
			String time = r.optString("feedbackTime", "");
			if (r.getString("cellPhone").equals(req.param("humanCode")) && r.optString("feedbackContent").length() > 0
					&& time.compareTo(req.param("updateTime")) > 0) {
				replies.add(r);
			}
		}
		replies.sort((a, b) -> b.optString("feedbackTime").compareTo(a.optString("feedbackTime")));
		List<Object> out = new ArrayList<Object>();
		for (JSONObject r : replies) {
			out.add(Bo.of("PollMessage", "msgType", 2, "title", r.getString("content"), "content",
					r.getString("content") + "：" + r.getString("feedbackContent"), "updateTime", r.getString("feedbackTime"),
					"priority", 0, "status", 0));
		}
		return Reply.ok(out.toArray());
	}

	/** the client's download QR image (POST .../download/apk/publicinspect.png) */
	public byte[] path_publicinspect_png(HttpReq r) throws Exception {
		return java.nio.file.Files.readAllBytes(Seed.file("config_qr.png").toPath());
	}

	private static Bo item(JSONObject it, String fileType) throws Exception {
		return Bo.of("UpdateItem", "id", it.getInt("id"), "itemName", it.getString("itemName"), "version",
				it.getString("version"), "fileType", fileType, "remark", it.getString("remark"), "extraInfo",
				it.getString("extraInfo"), "sequence", it.getInt("sizeKb"), "state", 0);
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
