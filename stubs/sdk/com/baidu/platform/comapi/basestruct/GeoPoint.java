// Stand-in for the Baidu map SDK's GeoPoint (a point in millionths of a degree), written for this project.
package com.baidu.platform.comapi.basestruct;

public class GeoPoint
{
	private int latitudeE6;
	private int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6)
	{
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6()
	{
		return latitudeE6;
	}

	public int getLongitudeE6()
	{
		return longitudeE6;
	}

	public void setLatitudeE6(int latitudeE6)
	{
		this.latitudeE6 = latitudeE6;
	}

	public void setLongitudeE6(int longitudeE6)
	{
		this.longitudeE6 = longitudeE6;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof GeoPoint && ((GeoPoint) o).latitudeE6 == latitudeE6 && ((GeoPoint) o).longitudeE6 == longitudeE6;
	}

	@Override
	public int hashCode()
	{
		return latitudeE6 * 31 + longitudeE6;
	}

	@Override
	public String toString()
	{
		return "GeoPoint: Latitude: " + latitudeE6 + ", Longitude: " + longitudeE6;
	}
}
