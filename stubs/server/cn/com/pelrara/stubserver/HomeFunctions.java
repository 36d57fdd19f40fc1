package cn.com.pelrara.stubserver;

import java.nio.file.Files;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replacement server: the home area's functions. City news and notices by category with paging
 * (getPublicNews), read and like counts (newsAction), the points ranking and one user's rank
 * (getPublicUser), and the media files under stubs/server/data/media/ (downloadMedia), over the
 * store seeded from stubs/server/data/home.json.
 */
public final class HomeFunctions implements Functions {

	/** the store: news items and users */
	public static JSONObject store = Seed.load("home");
	/** likes given, as "newsId/phone" */
	public static final Set<String> likes = new HashSet<String>();

	static final int READ = 1;
	static final int GOOD = 2;

	public Reply getPublicNews(Req req) throws Exception {
		List<String> categories = req.param("categoryId") == null ? null
				: Arrays.asList(req.param("categoryId").split(","));
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray all = store.getJSONArray("news");
		for (int i = 0; i < all.length(); i++) {
			JSONObject n = all.getJSONObject(i);
			if (categories == null || categories.contains(String.valueOf(n.getInt("category")))) {
				found.add(n);
			}
		}
		// pinned items first, then newest first
		Collections.sort(found, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				if ((a.optInt("status") != 0) != (b.optInt("status") != 0)) {
					return a.optInt("status") != 0 ? -1 : 1;
				}
				return b.optString("date").compareTo(a.optString("date"));
			}
		});
		int count = Integer.parseInt(req.param("pageRecCount"));
		int from = (Integer.parseInt(req.param("pageNo")) - 1) * count;
		List<Object> page = new ArrayList<Object>();
		for (int i = from; i >= 0 && i < found.size() && i < from + count; i++) {
			JSONObject n = found.get(i);
			page.add(Bo.of("HomeNewsItem", "newsId", n.getInt("newsId"), "title", n.getString("title"),
					"summary", n.getString("summary"), "date", n.getString("date"), "imageName", n.getString("imageName"),
					"markCount", n.getInt("markCount"), "replyCount", n.getInt("replyCount"),
					"status", n.getInt("status"), "category", n.getInt("category")));
		}
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		return Reply.ok(page.toArray()).desc(found.size() + "," + now);
	}

	public Reply newsAction(Req req) throws Exception {
		JSONObject news = news(Integer.parseInt(req.param("newsID")));
		if (news == null) {
			return Reply.error(-1, "没有这条新闻");
		}
		int action = Integer.parseInt(req.param("actionType"));
		if (action == READ) {
			news.put("replyCount", news.getInt("replyCount") + 1);
			return Reply.ok().result(String.valueOf(news.getInt("replyCount")));
		}
		if (action == GOOD) {
			String human = req.param("human");
			if (human == null || human.length() == 0 || "null".equals(human)) {
				return Reply.error(-10, "没有手机号");
			}
			if (!likes.add(news.getInt("newsId") + "/" + human)) {
				return Reply.error(-3, "已经赞过");
			}
			news.put("markCount", news.getInt("markCount") + 1);
			return Reply.ok().result(String.valueOf(news.getInt("markCount")));
		}
		return Reply.error(-1, "未知的操作");
	}

	public Reply getPublicUser(Req req) throws Exception {
		List<JSONObject> ranking = new ArrayList<JSONObject>();
		JSONArray all = store.getJSONArray("users");
		for (int i = 0; i < all.length(); i++) {
			ranking.add(all.getJSONObject(i));
		}
		Collections.sort(ranking, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.optInt("score") - a.optInt("score");
			}
		});
		String phone = req.param("extendIn");
		if (phone != null && phone.length() > 0) {
			for (int i = 0; i < ranking.size(); i++) {
				if (phone.equals(ranking.get(i).getString("cellPhone"))) {
					return Reply.ok(user(ranking.get(i), i + 1)).desc("1");
				}
			}
			return Reply.ok().desc("0");
		}
		int count = Integer.parseInt(req.param("pageRecCount"));
		int from = (Integer.parseInt(req.param("pageNo")) - 1) * count;
		List<Object> page = new ArrayList<Object>();
		for (int i = from; i >= 0 && i < ranking.size() && i < from + count; i++) {
			page.add(user(ranking.get(i), i + 1));
		}
		return Reply.ok(page.toArray()).desc(String.valueOf(ranking.size()));
	}

	/** a stored media file by its name, e.g. news/101.png or news/101.png.thumb */
	public byte[] http_downloadMedia(HttpReq r) throws Exception {
		File f = Seed.file("media/" + r.param("mediaName"));
		if (!f.isFile()) {
			return Reply.error(-1, "没有这个文件").bytes();
		}
		return Files.readAllBytes(f.toPath());
	}

	private static Bo user(JSONObject u, int rank) throws Exception {
		return Bo.of("UserInfo", "userId", u.getInt("userId"), "userName", u.getString("userName"),
				"cellPhone", u.getString("cellPhone"), "score", u.getInt("score"), "rank", rank, "mark", rank);
	}

	private static JSONObject news(int id) throws Exception {
		JSONArray all = store.getJSONArray("news");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("newsId") == id) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}
}
