/*
 * Fetches public points of interest inside a map rectangle from a remote service and builds a map
 * overlay from them off the UI thread. onPreExecute shows a progress dialog. doInBackground sends
 * an XML request built from four bounds and asks the callback to build the overlay. onPostExecute
 * dismisses the dialog and hands the overlay, which may be null, to the callback.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;
import cn.com.pelrara.publicinspect.StoragePaths;

import com.baidu.mapapi.map.Overlay;

import java.io.File;
import java.util.ArrayList;

public final class PoiLoadTask extends AsyncTask<Double, Integer, Overlay> {
    private PoiOverlayCallback callback;
    private String searchType;
    private Activity activity;
    private ProgressDialog progressDialog;
    
    /**
     * The activity is kept only as the owner of the progress dialog; searchType is sent as the
     * request's searchType element.
     */
    public PoiLoadTask(String searchType, MyMapActivity activity, PoiOverlayCallback callback) {
        this.searchType = searchType;
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Runs off the UI thread, so callback.buildOverlay runs there too; a null or empty list gives
     * a null overlay, which still goes to onPostExecute.
     */
    @Override
    protected final Overlay doInBackground(Double[] params) {
    	 ArrayList poiDataList = searchPublicPOI(params);
         Overlay overlay = null;
         if (poiDataList != null && poiDataList.size() > 0) {
             overlay = callback.buildOverlay(poiDataList);
         }
         
         return overlay;
    }

    /**
     * Runs on the UI thread; dismiss comes first, so an exception there also skips showOverlay,
     * and the catch keeps it from going further.
     */
    @Override
    protected final void onPostExecute(Overlay result) {
        try
        {   progressDialog.dismiss();
            callback.showOverlay(result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
       
    }

    /**
     * Shows an indeterminate dialog with no title before the background step starts; its handle is
     * what onPostExecute later dismisses.
     */
    @Override
    protected final void onPreExecute()
    {
        try
        {
            progressDialog = ProgressDialog.show(this.activity, null, "正在加载数据, 请稍候...", true);
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * 屏幕坐标
     * @param bounds bounds[0]:minLon
     * bounds[1]:minLat
     * bounds[2]:maxLon
     * bounds[3]:maxLat
     */
    private ArrayList searchPublicPOI(Double[] bounds) {
    	//缓存路径
		String cacheAbsPath = StoragePaths.PART_PATH.toString();
		if (!cacheAbsPath.endsWith("/") && !cacheAbsPath.endsWith("\\")) {
			cacheAbsPath = cacheAbsPath + File.separator + searchType;
		} else {
			cacheAbsPath = cacheAbsPath + searchType;
		}
        // Needs exactly four values in this order; a shorter array or a null element throws here,
        // inside doInBackground.
        double minLon = bounds[0];
        double minLat = bounds[1];
        double maxLon = bounds[2];
        double maxLat = bounds[3];
        StringBuilder builder = new StringBuilder();
        // Example: bounds {10.0, 20.0, 11.0, 21.0} give minLat 20.0, maxLat 21.0, minLon 10.0 and
        // maxLon 11.0 in the request.
        builder.append("<?xml version='1.0' encoding='gb2312'?><request><function name='getLayersFromServer'/><params><minLat>")
                .append(minLat).append("</minLat><maxLat>").append(maxLat).append("</maxLat><minLon>")
                .append(minLon).append("</minLon><maxLon>").append(maxLon).append("</maxLon><searchType>")
                .append(searchType).append("</searchType></params></request>");
        String c = builder.toString();
        CommonResult dsResult = DataAccessFacade.getInstance().callService(c);
        ArrayList poiList = null;
        // A null result or a negative error code counts as failure and leaves the list null.
        if ((dsResult == null) || (dsResult.getErrorCode() < 0)) {
            AppLog.d("[PublicPOIDAO]", "searchPublicPOI 获取失败:" + dsResult); 
        } else { 
            dsResult.getResultStr();
            dsResult.getErrorDesc();
            // Only error code 2 is read as success with data; other non-negative codes also return
            // null.
            if (dsResult.getErrorCode() == 2) {
                poiList = (ArrayList) dsResult.getBoList("publicPOIData");
            }
        }
        return poiList;  
	}
}
