/*
 * Sets the activity's address view to a loading message. MapTouchListener posts it while a new
 * reverse geocode is pending.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

final class LoadingTextRunnable implements Runnable {
    final MapTouchListener mapListener;

    LoadingTextRunnable(MapTouchListener mapListener) {
        this.mapListener = mapListener;
    }

    @Override
    public void run() {
        mapListener.activity.addressText.setText("正在加载数据");
    }
}
