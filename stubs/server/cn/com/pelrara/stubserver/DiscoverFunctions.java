package cn.com.pelrara.stubserver;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replacement server: the discover tab's functions over the places of its store (stubs/server/data/discover.json):
 * counts and lists of nearby cases (types 1, 2) and institutions (type 3) around a point given in E6 degrees, and
 * the facilities of a type inside map bounds; the places' media are served by process.htm?reqType=discoverMedia.
 * The report counts (getReportNum) are taken over the cases of the my-case store.
 */
public final class DiscoverFunctions implements Functions {

	/** the store: places (cases and institutions) and facilities */
	public static JSONObject store = Seed.load("discover");

	/** "total,type1,type2,type3" within searchR metres of the point */
	public Reply getPublicPOINum(Req req) throws Exception {
		int[] counts = new int[4];
		for (JSONObject p : near(req)) {
			counts[0]++;
			counts[Integer.parseInt(p.getString("type"))]++;
		}
		return Reply.ok(counts[0] + "," + counts[1] + "," + counts[2] + "," + counts[3]);
	}

	/** places of the types typeIDs (comma separated) within searchR metres, nearest first, at most maxCount */
	public Reply searchPublicPOI(Req req) throws Exception {
		List<String> types = Arrays.asList(req.param("typeIDs").split(","));
		int max = (int) Double.parseDouble(req.param("maxCount"));
		List<Object> items = new ArrayList<Object>();
		for (JSONObject p : near(req)) {
			if (types.contains(p.getString("type")) && items.size() < max) {
				items.add(addressItem(p));
			}
		}
		return Reply.ok(items.toArray());
	}

	/** facilities of searchType inside the bounds; the app reads data under error code 2 */
	public Reply getLayersFromServer(Req req) throws Exception {
		double minLat = Double.parseDouble(req.param("minLat"));
		double maxLat = Double.parseDouble(req.param("maxLat"));
		double minLon = Double.parseDouble(req.param("minLon"));
		double maxLon = Double.parseDouble(req.param("maxLon"));
		List<Object> items = new ArrayList<Object>();
		JSONArray all = store.getJSONArray("facilities");
		for (int i = 0; i < all.length(); i++) {
			JSONObject f = all.getJSONObject(i);
			double lat = f.getDouble("lat");
			double lon = f.getDouble("lon");
			if (f.getString("type").equals(req.param("searchType")) && lat >= minLat && lat <= maxLat && lon >= minLon
					&& lon <= maxLon) {
				items.add(addressItem(f));
			}
		}
		Reply reply = Reply.ok(items.toArray());
		reply.code = 2;
		return reply;
	}

	/**
	 * case counts of the my-case store, of that phone's cases or all cases without one; the two callers send the same
	 * request, so the answer holds both their lists by name: pending, processing and processed (CaseStatInfoBO), all
	 * and processed (CaseNumData)
	 */
	public Reply getReportNum(Req req) throws Exception {
		JSONArray reports = MycaseFunctions.store.getJSONArray("reports");
		String phone = req.param("cellPhone");
		int[] byState = new int[4];
		for (int i = 0; i < reports.length(); i++) {
			JSONObject r = reports.getJSONObject(i);
			if (phone.length() == 0 || phone.equals(r.getString("cellPhone"))) {
				byState[0]++;
				byState[Math.min(3, Math.max(1, r.getInt("state")))]++;
			}
		}
		Map<String, Object> lists = new LinkedHashMap<String, Object>();
		lists.put("CaseStatInfoBO", Arrays.asList(Bo.of("CaseStats", "pendingCount", byState[1], "processingCount",
				byState[2], "processedCount", byState[3], "totalCount", byState[0])));
		lists.put("CaseNumData", Arrays.asList(Bo.of("ReportData", "reportNum", byState[0], "processedNum", byState[3])));
		return Reply.ok().result(Reply.json(lists).toString());
	}

	/** a place's media file */
	public byte[] http_discoverMedia(HttpReq r) throws Exception {
		return Files.readAllBytes(Seed.file("discover/" + r.param("name").replaceAll("[/\\\\]", "")).toPath());
	}

	/** places within searchR metres of (latitude, lontitude) in E6, nearest first; all when the point is unknown */
	private static List<JSONObject> near(Req req) throws Exception {
		final double lat = Double.parseDouble(req.param("latitude")) / 1e6;
		final double lon = Double.parseDouble(req.param("lontitude")) / 1e6;
		double radius = Double.parseDouble(req.param("searchR"));
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray all = store.getJSONArray("places");
		for (int i = 0; i < all.length(); i++) {
			JSONObject p = all.getJSONObject(i);
			if (lat < 0 || lon < 0 || distance(lat, lon, p) <= radius) {
				list.add(p);
			}
		}
		Collections.sort(list, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Double.compare(distance(lat, lon, a), distance(lat, lon, b));
			}
		});
		return list;
	}

	/** metres between a point in degrees and a place */
	static double distance(double lat, double lon, JSONObject p) {
		double r = 6371000;
		double dLat = Math.toRadians(p.optDouble("lat") - lat);
		double dLon = Math.toRadians(p.optDouble("lon") - lon);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
				* Math.cos(Math.toRadians(p.optDouble("lat"))) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * r * Math.asin(Math.sqrt(a));
	}

	private static Bo addressItem(JSONObject p) throws Exception {
		List<Object> media = new ArrayList<Object>();
		JSONArray names = p.optJSONArray("media");
		for (int i = 0; names != null && i < names.length(); i++) {
			media.add(Bo.of("MultimediaItem", "key", names.getString(i), "path",
					InspectorServer.url() + "/home/MIServlet/process.htm?reqType=discoverMedia&name=" + names.getString(i)));
		}
		return Bo.of("AddressItem", "unitName", p.getString("name"), "unitAddress", p.getString("address"), "unitPhone",
				p.optString("phone"), "time", p.optString("time"), "content", p.optString("content"), "latTitude",
				(int) Math.round(p.getDouble("lat") * 1e6), "lontitude", (int) Math.round(p.getDouble("lon") * 1e6),
				"mediaList", media);
	}
}
