/*
 * Uploads the media files attached to a stored report record to the server and keeps each item's
 * status and uploaded-part count in that record up to date. uploadPendingMedia loads the record by
 * unique ID, marks items whose files are gone, and passes the rest to uploadMediaList.
 * uploadMediaList builds request parameters for each item, calls uploadMediaPart once per
 * remaining part, and saves progress with saveMedias after each change. uploadMediaPart sends
 * either the whole file or one block of it through DataAccessFacade.requestServer, and in test
 * mode reports success without sending. uploadHeadImage sends one image file in the same way, and
 * the two synchronized methods share the class lock.
 */
package cn.com.pelrara.publicinspect_taiyuan.multimedia;

import android.util.Log;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;
import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect_taiyuan.report.util.ReportRecordStore;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MultimediaUploader
{
    /**
     * Prefix passed to every log call in this class.
     */
    public static String LOG_TAG = "[MultimediaDAO]";

    public MultimediaUploader()
    {
    }

    /**
     * Returns CommonResult objects. A single failure entry is returned when the unique ID is null,
     * the record is not found or an exception is thrown; otherwise it returns uploadMediaList's
     * list, which is empty when nothing is pending.
     */
    public static List uploadPendingMedia(ReportData data)
    {
        List results = new ArrayList();
        if (data.getUniqueID() == null)
        {
            results.add(new CommonResult(-1, "上传多媒体时出错，uniqueID为空，请稍后再试。", null));
            return results;
        }
        // Collects only the items still to be sent; items at status 2 or 11 are left out.
        ArrayList<MultimediaItem> mediaList = new ArrayList<MultimediaItem>();
        try
        {
            ReportRecordStore reportStore = new ReportRecordStore();
            // Statuses are read from and saved to the stored record, not the passed-in data
            // object, so progress is kept between calls.
            ReportData reportRecord = reportStore.getRecord(data.getUniqueID());
            if (reportRecord == null)
            {
                results.add(new CommonResult(-1, "上传多媒体时出错，请稍后再试。", null));
                return results;
            }

            ArrayList<MultimediaItem> medias = reportRecord.getMediaList();
            for (MultimediaItem m : medias)
            {
                // 状态2表示已上传完成，11表示文件不存在
                if (m.getStatus() != 2)
                {
                    // A null or empty path is not marked missing here, so such an item still
                    // reaches uploadMediaList.
                    if (m.getFilePath() != null && !"".equalsIgnoreCase(m.getFilePath()) && !new File(m.getFilePath()).exists())
                    {
                        m.setStatus(11);
                    }
                    reportRecord.saveMedias();
                }

                if (m.getStatus() == 2 || m.getStatus() == 11)
                {
                    continue;
                }
                mediaList.add(m);
            }
            AppLog.info(LOG_TAG, "案卷[" + data.getUniqueID() + "]需上报的多媒体数量为" + mediaList.size());

            results = uploadMediaList(mediaList, reportRecord);
        } catch (Exception ex)
        {
            AppLog.logException(LOG_TAG, "查询待上传的多媒体", ex);
            results.add(new CommonResult(-1, "上传多媒体时出错，请稍后再试。", null));
        }
        return results;
    }

    private static List uploadMediaList(ArrayList list, ReportData reportRecord)
    {
        List result = new ArrayList();

        CommonResult cr = null;
        MultimediaItem m;
        String mediaNum;
        String reportID;
        String httpParam;
        for (Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            m = (MultimediaItem) iterator.next();
            // Report type 4 builds the media number from the task number with a "_3_" infix; other
            // types use the report ID. Example: report ID 57 and media ID 3 give "57_3", and task
            // number "T9" with media ID 3 gives "T9_3_3".
            if (reportRecord.getReportType() != 4)
            {
                mediaNum = reportRecord.getReportID() + "_" + m.getMediaID();
            } else
            {
                mediaNum = reportRecord.getTaskNum()  + "_3_" + m.getMediaID();
            }
            // A file removed after uploadPendingMedia checked it is marked 11 in the record, and
            // the item is skipped without a request.
            if (!new File(m.getFilePath()).exists())
            {
                // The record entry is found by media type plus media ID, and only the first match
                // is updated.
                for (Iterator iterator1 = reportRecord.getMediaList().iterator(); iterator1.hasNext();)
                {
                    MultimediaItem item = (MultimediaItem) iterator1.next();
                    if (item.getMediaType() == m.getMediaType() && item.getMediaID() == m.getMediaID())
                    {
                        item.setStatus(11);
                        reportRecord.saveMedias();
                        break;
                    }
                }

                AppLog.warn(LOG_TAG, "文件不存在:" + m.getFilePath() + ", " + mediaNum);
            } else
            {
                AppLog.info(LOG_TAG, "开始上报多媒体: " + mediaNum);
                // Sends one part per pass and stops when m's uploaded count reaches its total or a
                // request fails. An already complete item sends nothing, and cr keeps the previous
                // item's result.
                do
                {
                    if (m.getTotalParts() <= m.getUploadedParts())
                    {
                        break;
                    }
					
					if(reportRecord.getReportType() != 4)
					{
						 reportID = String.valueOf(reportRecord.getReportID());
						 File f = new File(m.getFilePath());
						 // Every request sends totalParts=1 and remark retries_0, whatever the
						 // item's own part count.
						 httpParam = "reqType=uploadMedia&reportID=" + reportID + "&mediaID=" + m.getMediaID() + "&remark=retries_" + 0 + "&mediaType=" + m.getMediaType() + "&dealType=0&mediaName=" + URLEncoder.encode(f.getName()) + "&totalParts=1";
					}else
					{
						 reportID = reportRecord.getTaskNum() ;
						 File f = new File(m.getFilePath());
						 httpParam = "reqType=uploadMedia&product=0&cardID="+ AppConfig.appTitle +"&mediaNum=" + mediaNum + "&remark=retries_" + 0 + "&mediaType=" + m.getMediaType() + "&msgType=3&dealType=0&taskNum=" + reportID + "&mediaName=" + URLEncoder.encode(f.getName()) + "&totalParts=1";
					}
                    // Each result, success or failure, goes into the returned list; a null result
                    // is added as null before being replaced locally.
                    cr = uploadMediaPart(m, httpParam);
                    result.add(cr);
                    if (cr == null || 0 != cr.getErrorCode())
                    {
                        if (cr == null)
                        {
                            AppLog.warn(LOG_TAG, "上传网络错误");
                            cr = new CommonResult(-999, "网络连接错误,请检查手机数据连接是否有误.", "");
                        } else if (cr.getResultStr().equals("-6"))
                        {	
                            for (Iterator iterator2 = reportRecord.getMediaList().iterator(); iterator2.hasNext();)
                            {
                                MultimediaItem item = (MultimediaItem) iterator2.next();
                                if (item.getMediaType() == m.getMediaType() && item.getMediaID() == m.getMediaID())
                                {
                                    item.setStatus(10000);
                                    reportRecord.saveMedias();
                                    break;
                                }
                            }
                        }
						Log.e(LOG_TAG, "ErrorDesc" + cr.getErrorDesc() + "ResultStr" + cr.getResultStr());
                        AppLog.warn(LOG_TAG, "上传失败: " + cr.getErrorDesc() + ". httpParam=" + httpParam);
                        break;
                    }

                    // On success the record entry's uploaded count rises by one, and its status
                    // becomes 2 once the count equals the total. Saving after each part lets a
                    // later call resume from the next part.
                    for (Iterator iterator3 = reportRecord.getMediaList().iterator(); iterator3.hasNext();)
                    {
                        MultimediaItem item = (MultimediaItem) iterator3.next();
                        if (item.getMediaType() == m.getMediaType() && item.getMediaID() == m.getMediaID())
                        {
                            item.setUploadedParts(item.getUploadedParts() + 1);
                            if (item.getTotalParts() == item.getUploadedParts())
                            {
                                item.setStatus(2);
                            }
                            reportRecord.saveMedias();
                            break;
                        }
                    }

                } while (true);
				
                // Any failure marks the item 10, unless it is already 10000, and ends the whole
                // batch, so later items stay pending for another call.
                if (cr != null && cr.getErrorCode() != 0)
                {
                    AppLog.warn(LOG_TAG, cr.getErrorDesc());
                    for (Iterator iterator4 = reportRecord.getMediaList().iterator(); iterator4.hasNext();)
                    {
                        MultimediaItem item = (MultimediaItem) iterator4.next();
                        if (item.getMediaType() == m.getMediaType() && item.getMediaID() == m.getMediaID())
                        {
                            if (item.getStatus() != 10000)
                                item.setStatus(10);
                            reportRecord.saveMedias();
                            break;
                        }
                    }

                    return result;
                }
                // Shows ErrorCode 0 when no request was made.
                AppLog.info(LOG_TAG, "完成上报多媒体: " + mediaNum + ", ErrorCode=" + (cr != null ? cr.getErrorCode() : 0));
            }
        }

        return result;
    }

    /**
     * Starts with error code -1, so an exception that is only logged still yields a failure. In
     * test mode it returns code 0 without opening the file or contacting the server.
     */
    private static synchronized CommonResult uploadMediaPart(MultimediaItem m, String httpParam)
    {
        CommonResult cr = new CommonResult();
		 
        cr.setErrorCode(-1);			 		
		
        if (AppConfig.isTestMode())
        {
            try
            {
                cr.setErrorCode(0);
            } catch (Exception e)
            {
                AppLog.error(LOG_TAG, "Exception when InsertInto toPublicReportMedia." + e);
            }
        }
        else
        {
            FileInputStream fis = null;
            try
            {
                File f = new File(m.getFilePath());
                fis = new FileInputStream(f);
                InputStream uploadStream = fis;
                // For a multi-part item it skips the blocks already uploaded and sends only the
                // next block. Example: with a block size of 1024 and 2 parts uploaded, reading
                // starts at byte 2048 and sends up to 1024 bytes. A read of zero or fewer bytes,
                // including after an IOException, returns failure without a request.
                if (m.getTotalParts() > 1)
                {
                    byte[] blockBuffer = new byte[AppConfig.getBlockSize()];
                    int readBytesCount = -1;
                    try
                    {
                        fis.skip(m.getUploadedParts() * AppConfig.getBlockSize());
                        readBytesCount = fis.read(blockBuffer);
                    } catch (IOException e)
                    {
                        AppLog.logException(LOG_TAG, "IOException when dealing media block.", e);
                    }
                    if (readBytesCount <= 0)
                    {
                        cr.setErrorCode(-1);
                        cr.setErrorDesc("处理多媒体分块时异常.");
                        return cr;
                    }
                    uploadStream = new ByteArrayInputStream(blockBuffer, 0, readBytesCount);
                }

                // The file stream is closed in finally after requestServer returns.
                cr = DataAccessFacade.getInstance().requestServer(httpParam, uploadStream, true);
            } catch (OutOfMemoryError er) {
                AppLog.error(LOG_TAG, "OutOfMemoryError when uploading.");
                cr.setErrorCode(-1);
            }
            catch (FileNotFoundException ne)
            {
                AppLog.logException(LOG_TAG, "FileNotFoundException when uploading.", ne);
                cr.setErrorCode(-1);
                cr.setErrorDesc("未找到多媒体文件[" + m.getFilePath() + "]");
            } catch (Exception e)
            {
                // Only logs, so cr is still the initial -1 result unless requestServer had already
                // returned.
                AppLog.error(LOG_TAG, "Exception when uploading." + e);
            } finally
            {
                if (fis != null)
                {
                    try
                    {
                        fis.close();
                    } catch (IOException e)
                    {
                        AppLog.logException(LOG_TAG, "IOException when closing media file.", e);
                    }
                }
            }
        }

        return cr;
    }

    /**
     * 上传头像接口
     * @param filepath 要上传的图片
     * @param specialCellPhone 要更改头像的人
     * @return 上传结果
     */
    public static synchronized CommonResult uploadHeadImage(String filepath, String specialCellPhone) {
        // Begins as a failure and becomes success only in test mode or from the server's reply.
        CommonResult cr = new CommonResult();
        cr.setErrorCode(-1);

        File f = new File(filepath);

        // The file name and the phone number are URL-encoded with the platform's default charset.
        String httpParam = "reqType=uploadHeadImage&mediaName=" + URLEncoder.encode(f.getName()) + "&sCellPhone=" + URLEncoder.encode(specialCellPhone);
        if (AppConfig.isTestMode())
        {
            try
            {
                cr.setErrorCode(0);
            } catch (Exception e)
            {
                AppLog.error(LOG_TAG, "Exception when InsertInto toPublicReportMedia." + e);
            }
        }
        else {

            FileInputStream fis = null;
            try {
                // A missing file is still sent, with a null stream and no mediaSize parameter.
                if (f.exists()) {
                    httpParam += "&mediaSize=" + f.length();
                    fis = new FileInputStream(f);
                }

                // Returns inside try, and finally still closes the stream. Only
                // FileNotFoundException is caught here; other unchecked exceptions reach the
                // caller.
                cr = DataAccessFacade.getInstance().requestServer(httpParam, fis, true);
                return cr;
            } catch (FileNotFoundException ne) {
                AppLog.logException(LOG_TAG, "FileNotFoundException when uploading.", ne);
                cr.setErrorCode(-1);
                cr.setErrorDesc("未找到多媒体文件[" + filepath + "]");
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Reached only after FileNotFoundException, giving code -1 and a description that
            // names the path.
            return cr;
        }
        // Only the test-mode branch reaches this, returning code 0 without a request.
        return cr;
    }
}
