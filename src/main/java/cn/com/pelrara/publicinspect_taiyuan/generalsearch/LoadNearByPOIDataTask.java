/*
 * Loads nearby POIs and their count in the background for the radar search, then gives the count
 * and the items' map points to the RadarSearchCallback on the UI thread. fetchNearbyData fills the
 * pois and poiCount fields, which onPostExecute reads, because doInBackground returns null. The
 * first argument chooses cases or institutions, read either from local test data or from the
 * remote service.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.os.AsyncTask;

import com.baidu.mapapi.map.OverlayItem;

import java.util.ArrayList;
import java.util.List;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect_taiyuan.radar.RadarSearchCallback;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

/**
 * 我的周边类 查询周边兴趣点 搜索雷达图
 */
public final class LoadNearByPOIDataTask extends AsyncTask {

    /**
     * callback
     */
    private RadarSearchCallback callback;

    /**
     * poiCount
     */
    private int poiCount = 0;

    /**
     * POIs
     */
    private List pois;

    /**
     * overlayPoints
     */
    private List overlayPoints = new ArrayList();

    /**
     * 构造函数
     * 
     * @param val 回调对象
     */
    public LoadNearByPOIDataTask(RadarSearchCallback val) {
        callback = val;
    }

    /*
     * 后台查询周边POI数量和数据
     * 
     * @see android.os.AsyncTask#doInBackground(java.lang.Object [])
     */
    @Override
    protected final Object doInBackground(Object[] val) {
        // Test mode reads only indexes 0 to 2 of this String[], while the remote path also reads
        // indexes 3 and 4, so it needs at least five strings.
        String[] params = (String[]) val;
        // fetch poi count / near points data within range
        return fetchNearbyData(params);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(Object result) {
        // Each loaded item must be an OverlayItem; only its point is forwarded, so the callback
        // receives points rather than items.
        if (pois != null) {
            for (Object o : pois) {
                
                OverlayItem poi = (OverlayItem) o;
                overlayPoints.add(poi.getPoint());
            }
        }
        // poiCount starts at 0 and stays 0 when nothing was counted, so the callback always gets a
        // number even after a failed load.
        if (callback != null) {
            callback.onResult(poiCount, overlayPoints);
        }
        super.onPostExecute((String) result);
    }


    /**
     * 获取数据
     * 
     * @param params 参数列表
     * @return String
     */
    @SuppressWarnings("unchecked")
    private String fetchNearbyData(String... params) {
        // catalog is the whole first argument parsed as an integer and serves below as an index
        // into the comma-separated counts, e.g. "1" picks the second entry.
        int catalog = NumberParser.parseInt(params[0], 0);
        // Only the leading character chooses the branch, so "1" and "12" both take the case path.
        if (params[0].startsWith("1")) {
            if (AppConfig.isTestMode()) {
                // Test mode searches around the configured city point, not a caller-supplied
                // location, with fallbacks of 5000 and 10 for indexes 1 and 2.
                pois = PublicPOIDao.queryPOIsNearby("'案件'", AppConfig.getCityGeoPoint(), // 查询案件
                        NumberParser.parseInt(params[1], 5000), NumberParser.parseInt(params[2], 10));
                poiCount = PublicPOIDao.countPOIsNearby("'案件'", AppConfig.getCityGeoPoint(), // 查询案件
                        NumberParser.parseInt(params[1], 5000));
            } else {
                pois = PublicPOIDao.searchPOIsRemote(params[0], NumberParser.parseInt(params[1], 5000),
                        NumberParser.parseInt(params[2], 10), NumberParser.parseInt(params[3], -1),
                        NumberParser.parseInt(params[4], -1));

                String countstring = PublicPOIDao.fetchPOICount(NumberParser.parseInt(params[1], 5000),
                        NumberParser.parseInt(params[3], -1), NumberParser.parseInt(params[4], -1));

                // The count string has one value per category, separated by commas; e.g. "3,7,2"
                // with catalog 1 gives 7, while catalog 5 fails the length check and leaves 0.
                poiCount = 0;
                if (countstring != null) {
                    String[] countArr = countstring.split(",");
                    if (countArr != null && countArr.length - 1 >= catalog) {
                        if (countArr[catalog] != null) {
                            poiCount = NumberParser.parseInt(countArr[catalog], 0);
                        }
                    }
                }
            }
            try {
                // The thread sleeps two seconds here (three in the other branch) before returning;
                // an interrupt is only printed, and the method carries on.
                Thread.sleep(2 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        else {
            if (AppConfig.isTestMode()) {
                // In test mode institutions use 50 as the fallback for index 2, where cases use
                // 10; the remote call uses 10 in both branches.
                pois = PublicPOIDao.queryPOIsNearby("'机构'", AppConfig.getCityGeoPoint(), // 查询机构
                        NumberParser.parseInt(params[1], 5000), NumberParser.parseInt(params[2], 50));
                poiCount = PublicPOIDao.countPOIsNearby("'机构'", AppConfig.getCityGeoPoint(), // 查询机构
                        NumberParser.parseInt(params[1], 5000));
            } else {
                pois = PublicPOIDao.searchPOIsRemote(params[0], NumberParser.parseInt(params[1], 5000),
                        NumberParser.parseInt(params[2], 10), NumberParser.parseInt(params[3], -1),
                        NumberParser.parseInt(params[4], -1));

                String countstring = PublicPOIDao.fetchPOICount(NumberParser.parseInt(params[1], 5000),
                        NumberParser.parseInt(params[3], -1), NumberParser.parseInt(params[4], -1));

                poiCount = 0;
                if (countstring != null) {
                    String[] countArr = countstring.split(",");
                    if (countArr != null && countArr.length - 1 >= catalog) {
                        if (countArr[catalog] != null) {
                            poiCount = NumberParser.parseInt(countArr[catalog], 0);
                        }
                    }
                }
            }
            try {
                Thread.sleep(3 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        AppLog.debug("[LoadNearbyPOINumsAndData]", "poiCount: " + poiCount);

        return null;
    }
}
