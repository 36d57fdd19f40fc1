// Stand-in for the Baidu search SDK's MKRoutePlan (one plan of a route answer), written for this project.
package com.baidu.mapapi.search;

public class MKRoutePlan
{
	private final MKRoute route;

	MKRoutePlan(MKRoute route)
	{
		this.route = route;
	}

	public int getNumRoutes()
	{
		return 1;
	}

	public MKRoute getRoute(int index)
	{
		if (index != 0)
		{
			throw new IndexOutOfBoundsException("route " + index);
		}
		return route;
	}

	public int getDistance()
	{
		return route.getDistance();
	}
}
