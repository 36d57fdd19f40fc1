// Stand-in for the Baidu search SDK's MKDrivingRouteResult, written for this project.
package com.baidu.mapapi.search;

public class MKDrivingRouteResult
{
	private final MKPlanNode start;
	private final MKPlanNode end;
	private final MKRoutePlan plan;

	MKDrivingRouteResult(MKPlanNode start, MKPlanNode end, MKRoutePlan plan)
	{
		this.start = start;
		this.end = end;
		this.plan = plan;
	}

	public MKPlanNode getStart()
	{
		return start;
	}

	public MKPlanNode getEnd()
	{
		return end;
	}

	/**
	 * Fixed at one here; the Baidu SDK counts the plans the search returned.
	 */
	public int getNumPlan()
	{
		return 1;
	}

	public MKRoutePlan getPlan(int index)
	{
		if (index != 0)
		{
			throw new IndexOutOfBoundsException("plan " + index);
		}
		return plan;
	}
}
