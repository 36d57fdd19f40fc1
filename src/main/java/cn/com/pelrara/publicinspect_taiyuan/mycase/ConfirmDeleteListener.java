/*
 * Confirm button of a delete dialog. It dismisses the dialog, removes the stored record of the
 * given report by its unique id, then broadcasts cn.com.pelrara.mydao.delCase so registered list
 * receivers reload.
 */
package cn.com.pelrara.publicinspect_taiyuan.mycase;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect_taiyuan.report.util.ReportRecordStore;

/**
 * 删除发送失败的本地案件，并通知列表刷新
 */
final class ConfirmDeleteListener implements DialogInterface.OnClickListener
{
    final MyCaseListAdapter adapter;
    final Context context;
    final ReportData report;

    ConfirmDeleteListener(MyCaseListAdapter adapter, Context context, ReportData report)
    {
        this.adapter = adapter;
        this.context = context;
        this.report = report;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // The deletion comes before the broadcast, so any reload it triggers runs after the record
        // is gone.
        ReportRecordStore.deleteRecord(report.getUniqueId());
        context.sendBroadcast(new Intent("cn.com.pelrara.mydao.delCase"));
    }
}
