/*
 * Answers survey requests from a static JSON store kept across calls. The list call filters
 * surveys by cityCode, optionally sorts on one field, adds the voter count and returns one page,
 * with the full count in desc. The detail call returns questions with options and counts, and in
 * desc "1" or "0" for whether the given human has voted. A vote is refused for an empty or "null"
 * human, an unknown survey, a repeat voter or unequal itemIDs and results. Otherwise matching
 * options gain one, type-3 values are appended under the option id, and the voter is recorded;
 * statPublicMsg tallies this year's MycaseFunctions cases per month.
 */
package cn.com.pelrara.stubserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replacement server: the city's surveys (list, questions with their counts, votes), over the store seeded from
 * stubs/server/data/vote.json. A vote adds to the chosen options' counts and records the voter.
 */
public final class VoteFunctions implements Functions {

	/** the store: surveys with questions and options, voters per survey, fill-in answers */
	public static JSONObject store = Seed.load("vote");

	public Reply getPublicSurveyList(Req req) throws Exception {
		JSONArray surveys = store.getJSONArray("surveys");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < surveys.length(); i++) {
			if (req.param("cityCode").equals(surveys.getJSONObject(i).getString("cityCode"))) {
				found.add(surveys.getJSONObject(i));
			}
		}
		// in the order asked: "<field>" or "<field> desc"
		final String[] order = req.param("orderBy").trim().split("\\s+");
		if (order[0].length() > 0) {
			final int sign = order.length > 1 && "desc".equalsIgnoreCase(order[1]) ? -1 : 1;
			found.sort((a, b) -> sign * a.optString(order[0]).compareTo(b.optString(order[0])));
		}
		List<Object> list = new ArrayList<Object>();
		for (JSONObject s : found) {
			list.add(Bo.of("SurveyInfo", "surveyId", s.getInt("surveyId"), "name", s.getString("name"), "title", s.getString("title"),
					"contents", s.getString("contents"), "creator", s.getString("creator"), "createTime", s.getString("createTime"),
					"endTime", s.getString("endTime"), "status", s.getInt("status"), "partakeCount", voters(s.getInt("surveyId")).length()));
		}
		// one page of pageRecCount from the 1-based pageNo
		int rows = Integer.parseInt(req.param("pageRecCount")), from = (Integer.parseInt(req.param("pageNo")) - 1) * rows;
		List<Object> page = list.subList(Math.min(from, list.size()), Math.min(from + rows, list.size()));
		return Reply.ok(page.toArray()).desc(String.valueOf(list.size()));
	}

	/**
	 * Reports and replies per month of this year from the stored cases (MycaseFunctions "reports"): typeID 0 all
	 * cases, 1..3 the cases in that state. The list holds months 1..12 (pageIndex, loadedCount = cases, totalCount =
	 * replied cases); errorDesc holds the cases per state for the whole year (key -1) and each month (keys 0..11):
	 * {@code stat/-1,0,..,11#1:2:3;state;n1:n2:n3,...}.
	 */
	public Reply statPublicMsg(Req req) throws Exception {
		int type = Integer.parseInt(req.param("typeID"));
		int[] cases = new int[12], replied = new int[12];
		int[][] states = new int[13][3];
		String year = new java.text.SimpleDateFormat("yyyy").format(new java.util.Date());
		JSONArray reports = MycaseFunctions.store.getJSONArray("reports");
		for (int i = 0; i < reports.length(); i++) {
			JSONObject r = reports.getJSONObject(i);
			String time = r.optString("reportTime", r.optString("eventTime"));
			int state = r.optInt("state");
			if (!time.startsWith(year) || (type != 0 && type != state)) {
				continue;
			}
			int month = Integer.parseInt(time.substring(5, 7)) - 1;
			cases[month]++;
			if (r.optString("feedbackContent", r.optString("reply")).length() > 0) {
				replied[month]++;
			}
			if (state >= 1 && state <= 3) {
				states[0][state - 1]++;
				states[month + 1][state - 1]++;
			}
		}
		List<Object> list = new ArrayList<Object>();
		StringBuilder keys = new StringBuilder(), groups = new StringBuilder();
		for (int m = 0; m < 12; m++) {
			list.add(Bo.of("PageState", "pageIndex", m + 1, "loadedCount", cases[m], "totalCount", replied[m]));
		}
		for (int k = 0; k < 13; k++) {
			keys.append(k == 0 ? "" : ",").append(k - 1);
			groups.append(k == 0 ? "" : ",").append("1:2:3;state;").append(states[k][0]).append(':').append(states[k][1])
					.append(':').append(states[k][2]);
		}
		return Reply.ok(list.toArray()).desc("stat/" + keys + "#" + groups);
	}

	public Reply getPublicSurveyInfo(Req req) throws Exception {
		JSONObject survey = survey(req.param("surveyID"));
		if (survey == null) {
			return Reply.error(-1, "调查不存在");
		}
		List<Object> list = new ArrayList<Object>();
		JSONArray questions = survey.getJSONArray("questions");
		for (int i = 0; i < questions.length(); i++) {
			JSONObject q = questions.getJSONObject(i);
			List<Object> items = new ArrayList<Object>();
			JSONArray options = q.getJSONArray("items");
			for (int j = 0; j < options.length(); j++) {
				JSONObject o = options.getJSONObject(j);
				items.add(Bo.of("SurveyItem", "id", o.getInt("id"), "title", o.getString("title"), "voteCount", o.getInt("voteCount")));
			}
			list.add(Bo.of("SurveyRecord", "id", q.getInt("id"), "title", q.getString("title"), "type", q.getInt("type"),
					"orderNo", q.getInt("orderNo"), "items", items));
		}
		return Reply.ok(list.toArray()).desc(voted(survey.getInt("surveyId"), req.param("human")) ? "1" : "0");
	}

	public Reply surveyReport(Req req) throws Exception {
		String human = req.param("human");
		if (human.length() == 0 || "null".equals(human)) {
			return Reply.error(-10, "手机号码为空");
		}
		JSONObject survey = survey(req.param("surveyID"));
		if (survey == null) {
			return Reply.error(-1, "调查不存在");
		}
		if (voted(survey.getInt("surveyId"), human)) {
			return Reply.error(-3, "已参与");
		}
		String[] ids = req.param("itemIDs").split(",");
		String[] values = req.param("results").split(",", -1);
		if (ids.length != values.length) {
			return Reply.error(-4, "数据非法");
		}
		JSONArray questions = survey.getJSONArray("questions");
		for (int k = 0; k < ids.length; k++) {
			for (int i = 0; i < questions.length(); i++) {
				JSONArray options = questions.getJSONObject(i).getJSONArray("items");
				for (int j = 0; j < options.length(); j++) {
					JSONObject o = options.getJSONObject(j);
					if (ids[k].equals(String.valueOf(o.getInt("id")))) {
						o.put("voteCount", o.getInt("voteCount") + 1);
						if (questions.getJSONObject(i).getInt("type") == 3) {
							store.getJSONObject("answers").append(ids[k], values[k]);
						}
					}
				}
			}
		}
		voters(survey.getInt("surveyId")).put(human);
		return Reply.ok();
	}

	public static JSONObject survey(String id) throws Exception {
		JSONArray surveys = store.getJSONArray("surveys");
		for (int i = 0; i < surveys.length(); i++) {
			if (String.valueOf(surveys.getJSONObject(i).getInt("surveyId")).equals(id)) {
				return surveys.getJSONObject(i);
			}
		}
		return null;
	}

	static JSONArray voters(int surveyId) throws Exception {
		JSONObject voters = store.getJSONObject("voters");
		if (!voters.has(String.valueOf(surveyId))) {
			voters.put(String.valueOf(surveyId), new JSONArray());
		}
		return voters.getJSONArray(String.valueOf(surveyId));
	}

	public static boolean voted(int surveyId, String human) throws Exception {
		JSONArray voters = voters(surveyId);
		for (int i = 0; i < voters.length(); i++) {
			if (voters.getString(i).equals(human)) {
				return true;
			}
		}
		return false;
	}
}
