/*
 * Reports a failed media download for a nearby case with a short toast, shown through the context
 * of the owning NearbyCaseAdaptor.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.widget.Toast;

import cn.com.pelrara.publicinspect_taiyuan.multimedia.DownloadFailureListener;

/**
 * 多媒体下载失败监听器
 */
final class NearbyCaseMediaFailListener implements DownloadFailureListener {
    final NearbyCaseAdaptor adaptor;

    NearbyCaseMediaFailListener(NearbyCaseAdaptor adaptor) {
        this.adaptor = adaptor;
    }

    @Override
    public final void onFailure() {
        Toast.makeText(adaptor.context, "下载多媒体失败", Toast.LENGTH_SHORT).show();
    }
}
