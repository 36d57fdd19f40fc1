// Stand-in for the Baidu search SDK's MKPlanNode (a route end), written for this project.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPlanNode
{
	public String name;
	public GeoPoint pt;
}
