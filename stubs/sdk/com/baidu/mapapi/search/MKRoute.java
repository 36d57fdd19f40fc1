// Stand-in for the Baidu search SDK's MKRoute, written for this project.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class MKRoute
{
	private final GeoPoint start;
	private final GeoPoint end;
	private final List<MKStep> steps;
	private final int distance;

	MKRoute(GeoPoint start, GeoPoint end, List<MKStep> steps, int distance)
	{
		this.start = start;
		this.end = end;
		this.steps = steps;
		this.distance = distance;
	}

	public GeoPoint getStart()
	{
		return start;
	}

	public GeoPoint getEnd()
	{
		return end;
	}

	public int getNumSteps()
	{
		return steps.size();
	}

	public MKStep getStep(int index)
	{
		return steps.get(index);
	}

	public int getDistance()
	{
		return distance;
	}
}
