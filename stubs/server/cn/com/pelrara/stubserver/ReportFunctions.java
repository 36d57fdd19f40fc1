package cn.com.pelrara.stubserver;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replacement server: reporting and public tasks. Reports submitted (publicReport) go into the case store of
 * MycaseFunctions, so the case lists show them; their media (uploadMedia over process.htm) are put together part by
 * part into MycaseFunctions.media, where downloadMedia finds them. Public tasks of a card id (getPublicTask), the
 * checks of tasks (checkReport) and the POI types answered to execSQL come from stubs/server/data/report.json.
 */
public final class ReportFunctions implements Functions {

	/** the store: tasks, checks, poiTypes */
	public static JSONObject store = Seed.load("report");
	/** media received, per report or task number: media names in arrival order */
	public static final Map<String, List<String>> reportMedia = new HashMap<String, List<String>>();

	public Reply publicReport(Req req) throws Exception {
		String phone = req.param("cellPhone").split("_")[0];
		if (req.param("content").trim().length() == 0 || phone.length() == 0) {
			return Reply.error(1000, "上报内容或手机号码为空");
		}
		JSONArray reports = MycaseFunctions.store.getJSONArray("reports");
		int maxId = 0;
		for (int i = 0; i < reports.length(); i++) {
			JSONObject r = reports.getJSONObject(i);
			// the same report sent again keeps its id
			if (req.param("uniqueID").equals(r.optString("uniqueId"))) {
				return Reply.ok().result(String.valueOf(r.getInt("reportId")));
			}
			maxId = Math.max(maxId, r.getInt("reportId"));
		}
		JSONObject r = new JSONObject();
		r.put("cellPhone", phone);
		r.put("personName", req.param("personName"));
		r.put("reportType", number(req.param("typeID")));
		r.put("reportId", maxId + 1);
		r.put("uniqueId", req.param("uniqueID"));
		r.put("state", 1);
		r.put("content", req.param("content"));
		r.put("eventTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		r.put("reply", "");
		r.put("address", req.param("address"));
		r.put("latitude", req.param("latitude"));
		r.put("longitude", req.param("lontitude"));
		r.put("district", req.param("district"));
		r.put("street", req.param("street"));
		r.put("extendIn", req.param("extendIn"));
		r.put("isFeedback", number(req.param("isFeedBack")));
		r.put("isPublic", number(req.param("isPublic")));
		r.put("eventTypeId", req.param("eventTypeID"));
		r.put("mainTypeId", req.param("mainTypeID"));
		r.put("subTypeId", req.param("subTypeID"));
		reports.put(r);
		return Reply.ok().result(String.valueOf(maxId + 1));
	}

	public Reply delReport(Req req) throws Exception {
		JSONArray reports = MycaseFunctions.store.getJSONArray("reports");
		for (int i = 0; i < reports.length(); i++) {
			if (req.param("reportID").equals(String.valueOf(reports.getJSONObject(i).getInt("reportId")))) {
				reports.remove(i);
				reportMedia.remove(req.param("reportID"));
				return Reply.ok();
			}
		}
		return Reply.error(-1, "案件不存在");
	}

	public Reply getPublicTask(Req req) throws Exception {
		JSONArray tasks = store.getJSONArray("tasks");
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < tasks.length(); i++) {
			JSONObject t = tasks.getJSONObject(i);
			if (t.getString("cardId").equals(req.param("cardID")) && !t.optBoolean("checked")) {
				list.add(Bo.of("ReportData", "patrolTaskId", t.getString("patrolTaskId"), "taskNum", t.getString("taskNum"),
						"reportType", t.getInt("reportType"), "content", t.getString("content"), "address", t.getString("address"),
						"reportTime", t.getString("reportTime"), "latitude", t.get("latitude"), "longitude", t.get("longitude"),
						"status", t.getInt("status")));
			}
		}
		return Reply.ok(list.toArray());
	}

	/** records the check of a task; the task then leaves the list of open tasks */
	public Reply checkReport(Req req) throws Exception {
		JSONArray tasks = store.getJSONArray("tasks");
		for (int i = 0; i < tasks.length(); i++) {
			JSONObject t = tasks.getJSONObject(i);
			if (t.getString("patrolTaskId").equals(req.param("patrolTaskID")) || t.getString("taskNum").equals(req.param("taskNum"))) {
				JSONArray checks = store.getJSONArray("checks");
				JSONObject c = new JSONObject();
				c.put("checkId", checks.length() + 1);
				c.put("taskNum", t.getString("taskNum"));
				c.put("uniqueId", req.param("uniqueID"));
				c.put("isOk", req.param("isOK"));
				c.put("coordX", req.param("coordX"));
				c.put("coordY", req.param("coordY"));
				c.put("description", req.param("extendIn"));
				c.put("picNum", number(req.param("picNum")));
				checks.put(c);
				t.put("checked", true);
				t.put("status", 2);
				return Reply.ok().result(String.valueOf(c.getInt("checkId")));
			}
		}
		return Reply.error(1000, "任务不存在");
	}

	/** only the POI-type query of the radar is answered, as &lt;row&gt; lists; any other SQL is refused */
	public Reply execSQL(Req req) throws Exception {
		String sql = req.param("sSQL").trim().replaceAll("\\s+", " ").toLowerCase();
		if (!sql.equals("select typeid,typename from dlsys.tcdicpublicpoitype order by typeid")) {
			return Reply.error(-1, "不支持的查询");
		}
		JSONArray types = store.getJSONArray("poiTypes");
		List<JSONObject> sorted = new ArrayList<JSONObject>();
		for (int i = 0; i < types.length(); i++) {
			sorted.add(types.getJSONObject(i));
		}
		sorted.sort((a, b) -> Integer.compare(a.optInt("typeid"), b.optInt("typeid")));
		StringBuilder rows = new StringBuilder("<rows>");
		for (JSONObject t : sorted) {
			rows.append("<row><typeid>").append(t.getString("typeid")).append("</typeid><typename>")
					.append(t.getString("typename")).append("</typename></row>");
		}
		return Reply.ok().result(rows.append("</rows>").toString());
	}

	/**
	 * A media part of a report (reportID, mediaID) or of a task check (msgType 3, taskNum); parts of one media are
	 * put together in arrival order under "&lt;report or task number&gt;/&lt;mediaName&gt;".
	 */
	public byte[] http_uploadMedia(HttpReq r) throws Exception {
		String owner;
		if ("3".equals(r.param("msgType"))) {
			owner = r.param("taskNum");
			if (!taskExists(owner)) {
				return Reply.error(-1, "任务不存在").result("-6").bytes();
			}
		} else {
			owner = r.param("reportID");
			if (!reportExists(owner)) {
				return Reply.error(-1, "案件不存在").result("-6").bytes();
			}
		}
		if (r.body == null || r.body.length == 0 || r.param("mediaName").length() == 0) {
			return Reply.error(-1, "多媒体为空").bytes();
		}
		String name = owner + "/" + r.param("mediaName");
		byte[] before = MycaseFunctions.media.get(name);
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		if (before != null) {
			all.write(before);
		} else {
			List<String> names = reportMedia.get(owner);
			if (names == null) {
				names = new ArrayList<String>();
				reportMedia.put(owner, names);
			}
			names.add(r.param("mediaName"));
		}
		all.write(r.body);
		MycaseFunctions.media.put(name, all.toByteArray());
		return Reply.ok().bytes();
	}

	static boolean reportExists(String reportId) throws Exception {
		JSONArray reports = MycaseFunctions.store.getJSONArray("reports");
		for (int i = 0; i < reports.length(); i++) {
			if (reportId.equals(String.valueOf(reports.getJSONObject(i).getInt("reportId")))) {
				return true;
			}
		}
		return false;
	}

	static boolean taskExists(String taskNum) throws Exception {
		JSONArray tasks = store.getJSONArray("tasks");
		for (int i = 0; i < tasks.length(); i++) {
			if (tasks.getJSONObject(i).getString("taskNum").equals(taskNum)) {
				return true;
			}
		}
		return false;
	}

	static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
