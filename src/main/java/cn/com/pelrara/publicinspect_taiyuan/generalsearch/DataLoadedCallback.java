/*
 * Receives the nearby-POI list from the load task. A non-empty result is stored on the search
 * activity, and its labels are placed on the map for the given item; otherwise a failure toast is
 * shown. Either way a RefreshRunnable is posted to the UI handler, which dismisses the progress
 * dialog and redraws the map.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.os.Handler;
import android.widget.Toast;

import java.util.List;

/**
 * 搜索结果返回回调
 */
final class DataLoadedCallback implements DataLoadListener {

    /**
     * 搜索活动对象
     */
    final NearBySearchActivity activity;

    /**
     * UI线程Handler
     */
    final Handler handler;

    /**
     * 显示搜索项
     */
    final SearchItem item;

    /**
     * 构造函数
     * 
     * @param activity 搜索界面
     * @param handler UI线程Handler
     * @param item 搜索项
     */
    DataLoadedCallback(NearBySearchActivity activity, Handler handler, SearchItem item) {
        this.activity = activity;
        this.handler = handler;
        this.item = item;
    }

    /*
     * (non-Javadoc)
     * 
     * @see cn.com.pelrara.publicinspect_taiyuan.generalsearch.DataLoadListener#onDataLoaded(java.util.List)
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public final void onDataLoaded(List searchResult) {

        // Null and empty lists both count as failure, so the activity's searchResults field is
        // left as it was.
        if (searchResult != null && searchResult.size() != 0) {
            activity.searchResults = searchResult;
            activity.placeLabelsOnMap0(item);
            postRefresh(handler);
        } else {
            Toast.makeText(activity, "获取数据失败", Toast.LENGTH_LONG).show();
            postRefresh(handler);
        }
    }

    /**
     * 在UI线程中关闭提示框并刷新地图
     * 
     * @param handler UI线程Handler
     */
    private void postRefresh(Handler handler) {
        handler.post(new RefreshRunnable(this));
    }
}
