/*
 * Runs the radar's nearby-facility search for one fixed POI type and opens the nearby search
 * screen when a type is picked. search starts a LoadNearByPOIDataTask that reports to the given
 * callback, and cancelSearch stops the task held from the latest search. selectItem builds a
 * SearchItem whose display name comes from the POI type list stored in preferences.
 */
package cn.com.pelrara.publicinspect_taiyuan.radar;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect.PoiType;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.LoadNearByPOIDataTask;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.SearchItem;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

/**
 * 地图雷达中的附近的模块的查询者
 * 
 */
public final class NearbySearcher implements RadarSearcher
{
    /**
     * 附近查询的对象
     */
    private LoadNearByPOIDataTask searchTask;

    /**
     * 查询类型
     */
    private int                   poiType;

    /**
     * 上下文对象
     */
    private Context               context;

    public NearbySearcher(int poiType, Context context)
    {
        this.poiType = poiType;
        this.context = context;
    }

    @Override
    public final void search(GeoPoint point, double radius, RadarSearchCallback callback)
    {
        // Each call replaces searchTask, so cancelSearch can reach only the task from the most
        // recent search.
        searchTask = new LoadNearByPOIDataTask(callback);
        // The task receives five strings in this order: the type, the radius truncated to a whole
        // number (1500.9 becomes "1500"), page size 20, then latitude and longitude in
        // microdegrees.
        searchTask.execute(new String[]
        { poiType + "", // 设施类型
                (int) radius + "", // 半径
                "20", // 页大小
                point.getLatitudeE6() + "", // 纬度
                point.getLongitudeE6() + "", // 经度 
        });
    }

    @Override
    public final void cancelSearch()
    {
        if (searchTask != null)
        {
            // Passing true lets the thread of a task that is already running be interrupted.
            searchTask.cancel(true);
        }
    }

    @Override
    public final void selectItem(int poiType)
    {
        Intent intent = new Intent(context, NearBySearchActivity.class);
        // For poiType 0 or below the intent is built, but no activity is started.
        if (poiType > 0)
        {
            SearchItem item = new SearchItem();
            item.setValue(poiType);
            item.setType(poiType + "");
            List<PoiType> poiTypes = PreferenceUtil.getList("SP_PUBLIC_POI_TYPE", "SP_PUBLIC_POI_TYPE");
            String name = "";
            if (poiTypes != null && poiTypes.size() > 0)
            {
                for (int i = 0; i < poiTypes.size(); i++)
                {
                    // There is no break, so the last list entry whose id parses to poiType wins.
                    // Ids that don't parse count as 0, and with no match the name stays empty.
                    name = NumberParser.toInt(poiTypes.get(i).getId(), 0) == poiType ? poiTypes.get(i).getTypeName() : name;
                }
            }
            item.setText(name);
            intent.putExtra("key", item);
            context.startActivity(intent);
        }
    }
}
