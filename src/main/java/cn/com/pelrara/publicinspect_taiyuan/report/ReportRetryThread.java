/*
 * Background thread that sets the activity's report to upload state 2 and uploads its pending
 * media. It deletes the local record only when every upload result is non-null with error code 0
 * and test mode is off.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.MultimediaUploader;
import cn.com.pelrara.publicinspect_taiyuan.report.util.ReportRecordStore;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.util.List;

/**
 * 上报已受理而多媒体没传完时，再上传一次尚未上传的多媒体；全部成功后删除本地记录（测试模式保留）。
 */
final class ReportRetryThread extends Thread {
    final ReportResultReceiver receiver;

    ReportRetryThread(ReportResultReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        ReportData report = receiver.activity.report;
        // 已受理，之后只需上传多媒体
        report.setUploadState(2);
        List results = MultimediaUploader.uploadPendingMedia(report);
        for (int i = 0; i < results.size(); i++) {
            // Returns at the first null or nonzero result and leaves the record stored; an empty
            // result list counts as full success.
            if (results.get(i) == null || ((CommonResult) results.get(i)).getErrorCode() != 0) {
                return;
            }
        }
        if (!AppConfig.isTestMode()) {
            ReportRecordStore.deleteRecord(report.getUniqueId());
        }
    }
}
