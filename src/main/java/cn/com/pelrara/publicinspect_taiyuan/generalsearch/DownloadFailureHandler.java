/*
 * Shows a short toast through the context of the NearByCGJiguanAdapter it was built with when a
 * media download reports failure.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.widget.Toast;

import cn.com.pelrara.publicinspect_taiyuan.multimedia.DownloadFailureListener;

final class DownloadFailureHandler implements DownloadFailureListener {

    /**
     * NearByCGJiguanAdapter
     */
    final NearByCGJiguanAdapter adapter;

    /**
     * 构造函数
     * 
     * @param inner NearByCGJiguanAdapter
     */
    DownloadFailureHandler(NearByCGJiguanAdapter inner) {
        adapter = inner;
    }

    /*
     * (non-Javadoc)
     * 
     * @see cn.com.pelrara.publicinspect_taiyuan.multimedia.DownloadFailureListener#onFailure()
     */
    @Override
    public final void onFailure() {
        // Nothing is retried; this toast is the only reaction to a failed download.
        Toast.makeText(adapter.context, "下载多媒体失败", Toast.LENGTH_SHORT).show();
    }

}
