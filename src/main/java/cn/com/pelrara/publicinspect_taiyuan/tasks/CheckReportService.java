/*
 * Sends a report to the server's checkReport function and turns the answer into a Hashtable with
 * the keys bPass, nCode, reportID and strReason. Outside test mode it builds an XML request
 * declared as gb2312 from the ReportData and passes it to DataAccessFacade.callService. It then
 * maps the CommonResult error code onto those keys. In test mode no request is made and the next
 * local record ID is returned as a pass. The table is kept in cachedResult and is also the return
 * value, which CheckReportThread reads straight after the call.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;
import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect.SqlEscapeTokens;
import cn.com.pelrara.publicinspect_taiyuan.report.util.ReportRecordStore;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.util.Hashtable;

public final class CheckReportService {
    /**
     * Holds the last result; it starts as an empty table, and outside test mode each call swaps in
     * a new one.
     */
    private Hashtable cachedResult = new Hashtable();

    public final Hashtable checkReport(ReportData data) {
        // Test mode updates this same table in place, so a key set by an earlier call keeps its
        // value unless it is overwritten here.
        if (AppConfig.isTestMode()) {
            this.cachedResult.put("bPass", true);
            this.cachedResult.put("nCode", 0);
            Hashtable result = this.cachedResult;
            new ReportRecordStore();
            // The report ID is one past the largest stored record ID; for example, a maximum of 41
            // gives "42".
            int maxId = ReportRecordStore.getMaxId();
            result.put("reportID", String.valueOf(maxId + 1));
        }
        else {
            StringBuilder request = new StringBuilder();
            request.append("<?xml version='1.0' encoding='gb2312'?>");
            request.append("<request>");
            request.append("<function name='checkReport'/>");
            request.append("<params>");
            // Field values are appended as they are; only extendIn below is escaped.
            request.append("<cardID>").append(AppConfig.appTitle).append("</cardID>");
            request.append("<eventSrcID></eventSrcID>");
            request.append("<patrolTaskID>").append(data.getPatrolTaskId()).append("</patrolTaskID>");
            request.append("<taskNum>").append(data.getTaskNum()).append("</taskNum>");
            request.append("<isOK>").append(data.getIsOk()).append("</isOK>");
            request.append("<partCode></partCode>");
            request.append("<address></address>");
            request.append("<coordX>").append(data.getCoordX()).append("</coordX>");
            request.append("<coordY>").append(data.getCoordY()).append("</coordY>");
            request.append("<extendIn>");
            String txt = data.getExtendIn();
            // A null or empty text yields an empty extendIn element.
            if (txt != null && txt != "") {
                // The ampersand is replaced first, so an ampersand inside one of the later
                // replacement tokens is not rewritten again.
                txt = txt.replaceAll("&", SqlEscapeTokens.Pelrara_1.toString());
                txt = txt.replaceAll("<", SqlEscapeTokens.Pelrara_2.toString());
                txt = txt.replaceAll(">", SqlEscapeTokens.Pelrara_3.toString());
                txt = txt.replaceAll("\"", SqlEscapeTokens.Pelrara_4.toString());
                txt = txt.replaceAll("'", SqlEscapeTokens.Pelrara_5.toString());
            }
            else {
                txt = "";
            }
            request.append(txt);
            request.append("</extendIn>");
            request.append("<picNum>").append(data.getPhotos().size()).append("</picNum>");
            request.append("<wavNum>").append(data.getAudios().size()).append("</wavNum>");
            request.append("<videoNum>").append(data.getVideos().size()).append("</videoNum>");
            request.append("<eventTypeID>").append(data.getEventTypeId()).append("</eventTypeID>");
            request.append("<mainTypeID>").append(data.getMainTypeId()).append("</mainTypeID>");
            request.append("<subTypeID>").append(data.getSubTypeId()).append("</subTypeID>");
            request.append("<uniqueID>").append(data.getUniqueId()).append("</uniqueID>");
            request.append("</params>");
            request.append("</request>");
            AppLog.info("[CheckDAO]", request.toString());
            final CommonResult commonResult = DataAccessFacade.getInstance().callService(request.toString());
            // A null result is reported as a network error.
            if (commonResult != null) {
                AppLog.info("[CheckDAO]", commonResult.toString());
                final Hashtable result2 = new Hashtable();
                // Code -999 carries no reportID, only the network error text.
                if (commonResult.getErrorCode() == -999) {
                    result2.put("bPass", false);
                    result2.put("nCode", -999);
                    result2.put("strReason", "网络连接错误,请检查手机数据连接是否有误.");
                }
                else if (commonResult.getErrorCode() == 0) {
                    result2.put("bPass", true);
                    result2.put("nCode", 0);
                    result2.put("reportID", commonResult.getResultStr());
                }
                else if (commonResult.getErrorCode() == 1000 || commonResult.getErrorCode() == 2000) {
                    result2.put("bPass", false);
                    result2.put("nCode", commonResult.getErrorCode());
                    result2.put("reportID", commonResult.getResultStr());
                    result2.put("strReason", commonResult.getErrorDesc());
                }
                else {
                    result2.put("bPass", false);
                    result2.put("nCode", -1);
                    result2.put("reportID", commonResult.getResultStr());
                    result2.put("strReason", commonResult.getErrorDesc());
                }
                // Only the latest answer is kept.
                this.cachedResult = result2;
            }
            else {
                // The null case uses the same -999 code and message as an explicit -999 answer, so
                // callers handle both alike.
                final Hashtable result3 = new Hashtable();
                result3.put("bPass", false);
                result3.put("nCode", -999);
                result3.put("strReason", "网络连接错误,请检查手机数据连接是否有误.");
                this.cachedResult = result3;
            }
        }
        return this.cachedResult;
    }
}
