// Stand-in for the Baidu search SDK's MKSearch, written for this project: the search server is replaced by a
// small working search over the places in pois.txt (see PoiStore). Keyword search in a city, keyword search
// around a point by distance, geocoding by name, reverse geocoding to the nearest place, a driving route as
// the straight path with its steps, and place details. Each answer reaches the listener on the main thread.
// Error codes as the callers read them: 0 found, 100 nothing found.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MKSearch
{
	public static final int TYPE_POI_LIST = 11;
	public static final int TYPE_POI_DETAIL = 52;
	static final int ERROR_RESULT_NOT_FOUND = 100;
	/** Places within this distance (metres) of a reverse-geocoded point are listed with the answer. */
	static final int NEARBY_RADIUS = 1000;

	private MKSearchListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public boolean init(BMapManager manager, MKSearchListener listener)
	{
		this.listener = listener;
		return true;
	}

	/**
	 * Every match comes in one result, unlike the Baidu SDK, which delivers search results a page
	 * at a time.
	 */
	public int poiSearchInCity(String city, String key)
	{
		final ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		for (PoiStore.Place p : PoiStore.places())
		{
			if (p.inCity(city) && p.matches(key))
			{
				found.add(p.toPoi());
			}
		}
		postPoiResult(found);
		// Returns 0 whether or not anything matched. In the Baidu SDK, 0 only means the request
		// was sent, and -1 means sending failed.
		return 0;
	}

	public int poiSearchNearBy(String key, final GeoPoint pt, int radius)
	{
		final ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		for (PoiStore.Place p : PoiStore.places())
		{
			if (p.matches(key) && DistanceUtil.getDistance(pt, p.pt) <= radius)
			{
				found.add(p.toPoi());
			}
		}
		Collections.sort(found, new Comparator<MKPoiInfo>()
		{
			public int compare(MKPoiInfo a, MKPoiInfo b)
			{
				return Double.compare(DistanceUtil.getDistance(pt, a.pt), DistanceUtil.getDistance(pt, b.pt));
			}
		});
		postPoiResult(found);
		return 0;
	}

	public int geocode(String strAddr, String city)
	{
		PoiStore.Place place = byName(strAddr, city);
		if (place == null)
		{
			postAddrResult(null, ERROR_RESULT_NOT_FOUND);
			return 0;
		}
		MKAddrInfo info = addrInfo(place);
		info.type = MKAddrInfo.MK_GEOCODE;
		info.geoPt = place.pt;
		postAddrResult(info, 0);
		return 0;
	}

	public int reverseGeocode(GeoPoint pt)
	{
		PoiStore.Place nearest = null;
		double best = Double.MAX_VALUE;
		ArrayList<MKPoiInfo> around = new ArrayList<MKPoiInfo>();
		for (PoiStore.Place p : PoiStore.places())
		{
			double d = DistanceUtil.getDistance(pt, p.pt);
			if (d < best)
			{
				best = d;
				nearest = p;
			}
			if (d <= NEARBY_RADIUS)
			{
				around.add(p.toPoi());
			}
		}
		if (nearest == null)
		{
			postAddrResult(null, ERROR_RESULT_NOT_FOUND);
			return 0;
		}
		MKAddrInfo info = addrInfo(nearest);
		info.type = MKAddrInfo.MK_REVERSEGEOCODE;
		info.geoPt = pt;
		info.poiList = around;
		postAddrResult(info, 0);
		return 0;
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end)
	{
		final MKPlanNode from = resolve(start, startCity);
		final MKPlanNode to = resolve(end, endCity);
		if (from == null || to == null)
		{
			handler.post(new Runnable()
			{
				public void run()
				{
					listener.onGetDrivingRouteResult(null, ERROR_RESULT_NOT_FOUND);
				}
			});
			return 0;
		}
		int distance = (int) Math.round(DistanceUtil.getDistance(from.pt, to.pt));
		String dir = direction(from.pt, to.pt);
		GeoPoint middle = new GeoPoint((from.pt.getLatitudeE6() + to.pt.getLatitudeE6()) / 2, (from.pt.getLongitudeE6() + to.pt.getLongitudeE6()) / 2);
		List<MKStep> steps = new ArrayList<MKStep>();
		steps.add(new MKStep(from.pt, "从" + name(from, "起点") + "出发，向" + dir + "行驶" + (distance / 2) + "米"));
		steps.add(new MKStep(middle, "继续向" + dir + "直行" + (distance - distance / 2) + "米"));
		steps.add(new MKStep(to.pt, "到达" + name(to, "终点")));
		final MKDrivingRouteResult result = new MKDrivingRouteResult(from, to, new MKRoutePlan(new MKRoute(from.pt, to.pt, steps, distance)));
		handler.post(new Runnable()
		{
			public void run()
			{
				listener.onGetDrivingRouteResult(result, 0);
			}
		});
		return 0;
	}

	public int poiDetailSearch(String uid)
	{
		int error = ERROR_RESULT_NOT_FOUND;
		for (PoiStore.Place p : PoiStore.places())
		{
			if (p.uid.equals(uid))
			{
				error = 0;
			}
		}
		final int e = error;
		handler.post(new Runnable()
		{
			public void run()
			{
				listener.onGetPoiDetailSearchResult(TYPE_POI_DETAIL, e);
			}
		});
		return 0;
	}

	private void postPoiResult(final ArrayList<MKPoiInfo> found)
	{
		handler.post(new Runnable()
		{
			public void run()
			{
				if (found.isEmpty())
				{
					listener.onGetPoiResult(null, TYPE_POI_LIST, ERROR_RESULT_NOT_FOUND);
				}
				else
				{
					listener.onGetPoiResult(new MKPoiResult(found), TYPE_POI_LIST, 0);
				}
			}
		});
	}

	private void postAddrResult(final MKAddrInfo info, final int error)
	{
		handler.post(new Runnable()
		{
			public void run()
			{
				listener.onGetAddrResult(info, error);
			}
		});
	}

	private static MKAddrInfo addrInfo(PoiStore.Place place)
	{
		MKAddrInfo info = new MKAddrInfo();
		info.strAddr = place.address;
		info.addressComponents = new MKGeocoderAddressComponent();
		info.addressComponents.city = place.city;
		info.addressComponents.district = place.district;
		info.addressComponents.street = place.street;
		return info;
	}

	private static PoiStore.Place byName(String text, String city)
	{
		if (text == null || text.length() == 0)
		{
			return null;
		}
		for (PoiStore.Place p : PoiStore.places())
		{
			if (p.inCity(city) && (p.name.contains(text) || p.address.contains(text)))
			{
				return p;
			}
		}
		return null;
	}

	/** A node with a point stays as it is; one with only a name gets the point of the place of that name. */
	private static MKPlanNode resolve(MKPlanNode node, String city)
	{
		if (node == null)
		{
			return null;
		}
		if (node.pt != null)
		{
			return node;
		}
		PoiStore.Place p = byName(node.name, city);
		if (p == null)
		{
			return null;
		}
		MKPlanNode n = new MKPlanNode();
		n.name = node.name;
		n.pt = p.pt;
		return n;
	}

	private static String name(MKPlanNode node, String unnamed)
	{
		return node.name == null || node.name.length() == 0 ? unnamed : node.name;
	}

	private static String direction(GeoPoint from, GeoPoint to)
	{
		double dy = (to.getLatitudeE6() - from.getLatitudeE6()) / 1e6;
		double dx = (to.getLongitudeE6() - from.getLongitudeE6()) / 1e6 * Math.cos(Math.toRadians(from.getLatitudeE6() / 1e6));
		String[] names = { "东", "东北", "北", "西北", "西", "西南", "南", "东南" };
		int sector = (int) Math.round(Math.toDegrees(Math.atan2(dy, dx)) / 45.0);
		return names[(sector + 8) % 8];
	}
}
