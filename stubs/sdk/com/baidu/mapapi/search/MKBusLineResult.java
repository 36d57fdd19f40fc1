// Stand-in for the Baidu search SDK's MKBusLineResult (never produced here: transit, walking, bus line, suggestion and share searches are not asked for), written for this project.
package com.baidu.mapapi.search;

public class MKBusLineResult
{
}
