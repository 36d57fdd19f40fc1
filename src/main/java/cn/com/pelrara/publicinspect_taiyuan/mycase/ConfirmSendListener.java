/*
 * Confirm button of a resend dialog. It dismisses the dialog and starts an asynchronous submit of
 * the same report through a new ReportDao, passing the context that receives the result.
 */
package cn.com.pelrara.publicinspect_taiyuan.mycase;

import android.content.Context;
import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect_taiyuan.report.ReportDao;

/**
 * 重新提交发送失败的案件
 */
final class ConfirmSendListener implements DialogInterface.OnClickListener
{
    final MyCaseListAdapter adapter;
    final Context context;
    final ReportData report;

    ConfirmSendListener(MyCaseListAdapter adapter, Context context, ReportData report)
    {
        this.adapter = adapter;
        this.context = context;
        this.report = report;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The dialog is dismissed before the submit is started.
        dialog.dismiss();
        // The result is broadcast under ReportDao.reportResultAction, which reloads the list.
        new ReportDao().submitReportAsync(report, context);
    }
}
