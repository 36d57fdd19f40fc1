/*
 * Submits one report in the background. Unless the upload state is 2, it first posts the report
 * text via ReportDao, then records the new upload state and server ID and saves the report. If the
 * text succeeded or was skipped, it uploads pending media through MultimediaUploader. Each run
 * ends with one reportResultAction broadcast carrying the uniqueID and a result flag. On full
 * success outside test mode, the local record is deleted.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.MultimediaUploader;
import cn.com.pelrara.publicinspect_taiyuan.report.util.ReportRecordStore;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.util.Hashtable;
import java.util.List;

final class ReportSubmitThread extends Thread {
    final ReportDao reportDao;
    final ReportData report;
    final Context context;

    ReportSubmitThread(ReportDao reportDao, ReportData report, Context context) {
        this.reportDao = reportDao;
        this.report = report;
        this.context = context;
    }

    @Override
    public void run() {
        // Upload state 2 skips the text submission and goes straight to the media upload in the
        // else branch.
        if (report.getUploadState() != 2) {
            Hashtable resultMap = reportDao.submitReport(context, report);
            if ((Boolean) resultMap.get("bPass")) {
                Log.i("[ReportDAO]", "成功：" + (String) resultMap.get("strReason"));
                // Parses the server's reportID string, passing -1 as the fallback for the stored
                // ID.
                int reportId = NumberParser.parseInt((String) resultMap.get("reportID"), -1);
                report.setReportId(reportId);

                report.setUploadState(1);
                report.setSendState(2);
            } else if (-999 == ((Integer) resultMap.get("nCode")).intValue()) {
                Log.i("[ReportDAO]", "失败：" + (String) resultMap.get("strReason"));
                report.setUploadState(0);
            } else {
                Log.i("[ReportDAO]", "其它：" + (String) resultMap.get("strReason"));
                report.setUploadState(0);
            }
            // The report is saved on every outcome, so the new upload state and ID persist before
            // any broadcast is sent.
            report.save();

            // A failed text submission ends here, and no media is uploaded.
            if (!(Boolean) resultMap.get("bPass")) {
                Intent intent = new Intent(ReportDao.reportResultAction);//发送广播通知页面
                intent.putExtra("result", false);
                intent.putExtra("uniqueID", report.getUniqueId());
                context.sendBroadcast(intent);
            } else {
                //上传个人上报工单图片
                MultimediaUploader mu = new MultimediaUploader();
                List<CommonResult> cResultList = mu.uploadPendingMedia(report);
                // Counts results with a non-zero error code; codes 0, 0 and 5 give errCount 1 and
                // a failed broadcast, and a null list counts as no errors.
                int errCount = 0;
                if (cResultList != null) {
                    for (int i = 0; i < cResultList.size(); i++) {
                        if (cResultList.get(i).getErrorCode() != 0) {
                            errCount++;
                        }
                    }
                }
                if (errCount > 0) {//有错误
                    final Intent intent = new Intent(ReportDao.reportResultAction);//发送广播通知关闭"正在提交的等待窗口"
                    intent.putExtra("uniqueID", report.getUniqueId());
                    intent.putExtra("result", false);
                    context.sendBroadcast(intent);
                } else {//没有错误
                    final Intent intent = new Intent(ReportDao.reportResultAction);//发送广播通知关闭"正在提交的等待窗口"
                    intent.putExtra("uniqueID", report.getUniqueId());
                    intent.putExtra("result", true);
                    context.sendBroadcast(intent);
                    // In test mode the local record is kept after success.
                    if(!AppConfig.isTestMode()){
                    	new ReportRecordStore().deleteRecord(report.getUniqueId());
                    }
                }

            }
        } else {
            // This is the same media upload and broadcast as the text-success path, used when the
            // upload state is 2.
            MultimediaUploader mu = new MultimediaUploader();
            List<CommonResult> cResultList = mu.uploadPendingMedia(report);
            int errCount = 0;
            if (cResultList != null) {
                for (int i = 0; i < cResultList.size(); i++) {
                    if (cResultList.get(i).getErrorCode() != 0) {
                        errCount++;
                    }
                }
            }

            if (errCount > 0) {//有错误
                final Intent intent = new Intent(ReportDao.reportResultAction);//发送广播通知关闭"正在提交的等待窗口"
                intent.putExtra("uniqueID", report.getUniqueId());
                intent.putExtra("result", false);
                context.sendBroadcast(intent);
            } else {//没有错误
                final Intent intent = new Intent(ReportDao.reportResultAction);//发送广播通知关闭"正在提交的等待窗口"
                intent.putExtra("uniqueID", report.getUniqueId());
                intent.putExtra("result", true);
                context.sendBroadcast(intent);
                if(!AppConfig.isTestMode()){
                	new ReportRecordStore().deleteRecord(report.getUniqueId());
                }
            }
        }
    }
}
