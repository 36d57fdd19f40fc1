/*
 * A Gson TypeToken that captures List<ParkItem> so a park list can be deserialised with its
 * element type.
 */
package cn.com.pelrara.publicinspect_taiyuan.service;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 停车场列表的泛型类型
 */
final class ParkItemListType extends TypeToken<List<ParkItem>>
{
	ParkItemListType(ParkListActivity activity)
	{
	}
}
