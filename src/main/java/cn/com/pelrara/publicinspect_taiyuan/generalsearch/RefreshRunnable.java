/*
 * Runs on the handler it is posted to after a nearby-POI load. It dismisses the activity's
 * progress dialog if one exists and then refreshes the map view.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

/**
 * 关闭进度框并刷新地图
 */
final class RefreshRunnable implements Runnable {

    /**
     * DataLoadedCallback
     */
    final DataLoadedCallback owner;

    /**
     * 构造函数
     * 
     * @param inner DataLoadedCallback
     */
    RefreshRunnable(DataLoadedCallback inner) {
        owner = inner;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        if (owner.activity.progressDialog != null) {
            owner.activity.progressDialog.dismiss();
        }
        // The map is refreshed even when there is no dialog to dismiss.
        owner.activity.mapView.refresh();
    }

}
