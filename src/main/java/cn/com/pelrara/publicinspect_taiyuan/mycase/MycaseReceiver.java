/*
 * Broadcast receiver that asks the fragment to download its case list again on every intent
 * delivered; it reads neither the action nor the extras.
 */
package cn.com.pelrara.publicinspect_taiyuan.mycase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 上报结果或删除案件后刷新我的案件列表
 */
final class MycaseReceiver extends BroadcastReceiver
{
    final MycaseFragment fragment;

    MycaseReceiver(MycaseFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        fragment.downloadPublicReportList();
    }
}
