/*
 * Broadcast receiver that makes the history activity download its case list again. It ignores the
 * intent's action and extras, so each delivery triggers one full reload.
 */
package cn.com.pelrara.publicinspect_taiyuan.mycase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 上报结果或删除案件后刷新案件历史列表
 */
final class CaseChangeReceiver extends BroadcastReceiver
{
    final MyCaseHistroyActivity activity;

    CaseChangeReceiver(MyCaseHistroyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.downloadPublicReportList();
    }
}
