/*
 * Background thread that submits one ReportData and broadcasts the outcome on
 * ReportDao.checkResultAction with the report's uniqueID and a boolean result. A report whose type
 * is not 2 is first checked through CheckReportService, and its send state is saved. Its pending
 * media are uploaded only if the check passed. A type 2 report skips the check and only uploads
 * media. When everything succeeds the result is true and, outside test mode, the record is removed
 * from ReportRecordStore; on any failure the record stays.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.MultimediaUploader;
import cn.com.pelrara.publicinspect_taiyuan.report.ReportDao;
import cn.com.pelrara.publicinspect_taiyuan.report.util.ReportRecordStore;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.util.Hashtable;
import java.util.List;

final class CheckReportThread extends Thread {
    final CheckReportService checker;
    final ReportData colData;
    final Context context;

    CheckReportThread(CheckReportService dao, ReportData data, Context pContext) {
        this.checker = dao;
        this.colData = data;
        this.context = pContext;
    }

    @Override
    public final void run() {
        if (this.colData.getReportType() != 2) {
            final ReportData inputData = colData;
            Hashtable result = checker.checkReport(inputData);
            // Only a pass sets status 2; both failure kinds reset sendState to 0 and differ only
            // in the log label.
            if ((Boolean) result.get("bPass")) {
                Log.i("[CheckDAO]", "成功：" + (String) result.get("strReason"));
                inputData.setSendState(1);
                inputData.setStatus(2);
            }
            else {
                if (-999 == ((Integer) result.get("nCode")).intValue()) {
                    Log.i("[CheckDAO]", "失败：" + (String) result.get("strReason"));
                    inputData.setSendState(0);
                }
                else {
                    Log.i("[CheckDAO]", "其它：" + (String) result.get("strReason"));
                    inputData.setSendState(0);
                }

            }
            // The report is saved before any broadcast, whether or not the check passed.
            inputData.save();

            // A failed check ends here with result false, and no media are uploaded.
            if (!((Boolean) result.get("bPass"))) {
                Intent msg = new Intent(ReportDao.checkResultAction);
                msg.putExtra("result", false);
                msg.putExtra("uniqueID", colData.getUniqueId());
                context.sendBroadcast(msg);
                return;
            }
            else {
                new MultimediaUploader();
                final ReportData reportData = colData;
                // Each CommonResult with a nonzero error code counts as a failure, and a null list
                // counts as none; for example, codes 0, 5, 0 give one failure and a false result.
                List uploadResult = MultimediaUploader.uploadPendingMedia(reportData);
                int failureCount = 0;
                if (uploadResult != null) {
                    for (int i = 0; i < uploadResult.size(); i++) {
                        CommonResult singleResult = (CommonResult) uploadResult.get(i);
                        int isSuccess = singleResult.getErrorCode();
                        if (isSuccess != 0) {
                            failureCount++;
                        }
                    }
                }
                if (failureCount > 0) {
                    Intent msg = new Intent(ReportDao.checkResultAction);
                    msg.putExtra("uniqueID", colData.getUniqueId());
                    msg.putExtra("result", false);
                    context.sendBroadcast(msg);
                    return;
                }
            }

            Intent msg2 = new Intent(ReportDao.checkResultAction);
            msg2.putExtra("uniqueID", colData.getUniqueId());
            msg2.putExtra("result", true);
            context.sendBroadcast(msg2);
            // Test mode broadcasts success but keeps the local record.
            if (AppConfig.isTestMode()) {
                return;
            }
            new ReportRecordStore();
            ReportRecordStore.deleteRecord(colData.getUniqueId());
        }
        else {
            // This path neither checks the report nor changes or saves its send state.
            new MultimediaUploader();
            final ReportData reportData = colData;
            List uploadResult = MultimediaUploader.uploadPendingMedia(reportData);
            // A failed upload reports failure and keeps the local record.
            if (uploadResult != null) {
                for (int i = 0; i < uploadResult.size(); i++) {
                    // The first nonzero error code ends the loop and the method, whereas the
                    // branch above counts all failures first.
                    if (((CommonResult) uploadResult.get(i)).getErrorCode() != 0) {
                        Intent msg = new Intent(ReportDao.checkResultAction);
                        msg.putExtra("uniqueID", colData.getUniqueId());
                        msg.putExtra("result", false);
                        context.sendBroadcast(msg);
                        return;
                    }
                }
            }
            // 将结果返回
            Intent msg2 = new Intent(ReportDao.checkResultAction);
            msg2.putExtra("uniqueID", colData.getUniqueId());
            msg2.putExtra("result", true);
            context.sendBroadcast(msg2);
            if (AppConfig.isTestMode()) {
                return;
            }
            new ReportRecordStore();
            ReportRecordStore.deleteRecord(colData.getUniqueId());
        }
    }
}
