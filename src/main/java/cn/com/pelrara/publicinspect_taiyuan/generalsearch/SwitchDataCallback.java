/*
 * Receives loaded data for SwitchActivity. Null means failure and shows a toast; otherwise the
 * list is stored and shown in the current search mode. Both paths close the loading dialog.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.os.Handler;
import android.widget.Toast;

import java.util.List;

/**
 * 适配器回调
 */
final class SwitchDataCallback implements DataLoadListener {
    final SwitchActivity activity;
    final Handler handler;

    @Override
    public final void onDataLoaded(List list) {
        if (list == null) {
            Toast.makeText(activity, "获取数据失败", Toast.LENGTH_LONG).show();
            this.dismissLoading(handler);
        } else {
            activity.dataList = list;
            SwitchActivity.showResults(activity, activity.searchMode);
            this.dismissLoading(handler); //取消loading框
        }
    }

    /**
     * Dismissal is posted to the handler as a DismissLoadingTask, so it runs on the handler's
     * thread.
     */
    private void dismissLoading(Handler handler) {
        handler.post(new DismissLoadingTask(this));
    }

    SwitchDataCallback(SwitchActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }
}
