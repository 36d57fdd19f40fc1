// Part of the stand-in for the Baidu search server, written for this project: the places it knows, loaded
// once from pois.txt beside this class (uid|name|address|city|city in pinyin|district|street|latitudeE6|longitudeE6|tags).
// A city is named by its Chinese name, with or without 市, or by its pinyin.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

final class PoiStore
{
	static final class Place
	{
		String uid, name, address, city, cityPinyin, district, street;
		GeoPoint pt;
		String[] tags;

		boolean matches(String keyword)
		{
			if (name.contains(keyword))
			{
				return true;
			}
			for (String tag : tags)
			{
				if (tag.equals(keyword))
				{
					return true;
				}
			}
			return false;
		}

		boolean inCity(String cityName)
		{
			return cityName == null || bareCity(city).equals(bareCity(cityName)) || cityPinyin.equalsIgnoreCase(cityName);
		}

		MKPoiInfo toPoi()
		{
			MKPoiInfo info = new MKPoiInfo();
			info.uid = uid;
			info.name = name;
			info.address = address;
			info.city = city;
			info.pt = pt;
			info.ePoiType = 0;
			for (String tag : tags)
			{
				info.hasCaterDetails |= tag.equals("美食");
			}
			return info;
		}
	}

	private static List<Place> places;

	static String bareCity(String city)
	{
		return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
	}

	static synchronized List<Place> places()
	{
		if (places == null)
		{
			List<Place> list = new ArrayList<Place>();
			try
			{
				BufferedReader in = new BufferedReader(new InputStreamReader(PoiStore.class.getResourceAsStream("pois.txt"), "UTF-8"));
				String line;
				while ((line = in.readLine()) != null)
				{
					if (line.trim().length() == 0 || line.startsWith("#"))
					{
						continue;
					}
					String[] f = line.split("\\|", -1);
					Place p = new Place();
					p.uid = f[0];
					p.name = f[1];
					p.address = f[2];
					p.city = f[3];
					p.cityPinyin = f[4];
					p.district = f[5];
					p.street = f[6];
					p.pt = new GeoPoint(Integer.parseInt(f[7]), Integer.parseInt(f[8]));
					p.tags = f[9].split(",");
					list.add(p);
				}
				in.close();
			}
			catch (Exception e)
			{
				throw new IllegalStateException("pois.txt", e);
			}
			places = list;
		}
		return places;
	}
}
