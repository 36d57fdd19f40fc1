/*
 * Holds one report or patrol task as plain fields, each reachable under several getter and setter
 * names that share a single field. Three raw lists hold MultimediaItem for images, sounds and
 * videos, and list items of type 100 are placeholders that getMediaList and the counting methods
 * skip. save() numbers any unnumbered media, builds a JSON object with a one-element report array
 * and a media array, encrypts the text and writes it to a per-city directory. Fields such as
 * isPublic, uploadState, extendIn, patrolTaskId, extraPhone, the counters and the send flags are
 * not written by save().
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect_taiyuan.multimedia.MultimediaItem;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上报案件对象：一份上报（或巡查任务）的内容、位置、状态和多媒体。本地记录由 save() 写成加密的 JSON 文件，
 * 由 ReportRecordStore 读回。调用方用不同的名字读写同一个值时，这里只有一个字段。
 */
public class ReportData implements Serializable
{
    /**
     * save() uses this as the file name, uniqueId + ".json", so two records with the same uniqueId
     * overwrite one file.
     */
    private String uniqueId;
    private int reportId;
    private String content;
    /** 上报类别（1 上报 / 2 投诉 / 3 咨询；任务记录为 2 或 4） */
    private int typeId;
    private String personName;
    private String cellPhone;
    private String extraPhone;
    /** 纬度、经度，度 × 1e6 */
    private double latitude;
    private double longitude;
    private String address;
    private String district;
    private String street;
    private String reportTime;
    private int isFeedback;
    /** 1 公开，0 私密 */
    private int isPublic = 1;
    private String checkOpinion;
    private int checkHumanId;
    private String checkTime;
    private String feedbackContent;
    private String feedbackHuman;
    private String feedbackTime;
    private int recId;
    /** 案件处理状态（0 审核未通过，1 待处理，2 处理中，3 已处理，9 不需处理；任务：10 已取消） */
    private int status;
    /** 1 表示需要到服务端删除 */
    private int needDelete;
    private int month;
    /** 发送状态（0 失败，1 核查通过，2 上报已受理） */
    private int stateId;
    /** 上报受理状态（0 失败，1 已受理，2 只需上传多媒体） */
    private int uploadState;
    private String mediaPath;
    private String taskNum;
    private String mainTypeId;
    private String eventTypeId;
    private String subTypeId;
    private int verifyId;
    private String certificateNo;
    private String patrolTaskId;
    private int isOk;
    private String extendIn;
    private String lastMessage;
    private String lastError;
    private int totalNum;
    private int reportNum;
    private int processedNum;
    /**
     * In-memory flags only: save() writes neither of them.
     */
    private boolean sending;
    private boolean sendFailed;
    /**
     * Raw lists whose elements are cast to MultimediaItem wherever they are read, so an element of
     * any other type throws ClassCastException.
     */
    private ArrayList images = new ArrayList();
    private ArrayList sounds = new ArrayList();
    private ArrayList videos = new ArrayList();

    /**
     * Every number starts at 0 except isPublic, which starts at 1 (public). Every string starts
     * null, and the three media lists start empty.
     */
    public ReportData()
    {
    }

    public String getUniqueId() { return uniqueId; }
    /**
     * The ID-suffixed getters here and below are aliases that return the same field as the getter
     * beside them.
     */
    public String getUniqueID() { return uniqueId; }
    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }

    public int getReportId() { return reportId; }
    public int getReportID() { return reportId; }
    public void setReportId(int reportId) { this.reportId = reportId; }

    public String getContent() { return content; }
    public String getDescription() { return content; }
    public void setContent(String content) { this.content = content; }
    public void setDescription(String content) { this.content = content; }
    public void setDesc(String content) { this.content = content; }

    public int getTypeId() { return typeId; }
    public int getReportType() { return typeId; }
    public int getType() { return typeId; }
    public void setTypeId(int typeId) { this.typeId = typeId; }
    public void setItemType(int typeId) { this.typeId = typeId; }
    public void setReportType(int typeId) { this.typeId = typeId; }

    public String getPersonName() { return personName; }
    public void setPersonName(String personName) { this.personName = personName; }
    public void setReporterName(String personName) { this.personName = personName; }

    public String getCellPhone() { return cellPhone; }
    public void setCellPhone(String cellPhone) { this.cellPhone = cellPhone; }
    public void setCellphone(String cellPhone) { this.cellPhone = cellPhone; }
    public void setPhone(String cellPhone) { this.cellPhone = cellPhone; }

    public String getExtraPhone() { return extraPhone; }

    public double getLatitude() { return latitude; }
    public double getCoordY() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public void setCoordY(double latitude) { this.latitude = latitude; }

    public double getLongitude() { return longitude; }
    public double getCoordX() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public void setCoordX(double longitude) { this.longitude = longitude; }

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public void setAnjianAddr(String address) { this.address = address; }

    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }

    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }

    public String getReportTime() { return reportTime; }
    public String getEventTime() { return reportTime; }
    public void setReportTime(String reportTime) { this.reportTime = reportTime; }
    public void setEventTime(String reportTime) { this.reportTime = reportTime; }

    public int getIsFeedBack() { return isFeedback; }
    public void setIsFeedback(int isFeedback) { this.isFeedback = isFeedback; }
    public void setNeedReply(int isFeedback) { this.isFeedback = isFeedback; }

    public int getIsPublic() { return isPublic; }
    public void setIsPublic(int isPublic) { this.isPublic = isPublic; }
    /** 私密（1）的上报不公开 */
    public void setPrivate(int isPrivate) { this.isPublic = isPrivate == 1 ? 0 : 1; }

    public void setCheckOpinion(String checkOpinion) { this.checkOpinion = checkOpinion; }
    public void setCheckHumanId(int checkHumanId) { this.checkHumanId = checkHumanId; }
    public void setCheckTime(String checkTime) { this.checkTime = checkTime; }

    public String getReply() { return feedbackContent; }
    public String getReplyContent() { return feedbackContent; }
    public void setFeedbackContent(String feedbackContent) { this.feedbackContent = feedbackContent; }
    public void setReply(String feedbackContent) { this.feedbackContent = feedbackContent; }
    public void setFeedbackHuman(String feedbackHuman) { this.feedbackHuman = feedbackHuman; }
    public void setFeedbackTime(String feedbackTime) { this.feedbackTime = feedbackTime; }

    public void setRecId(int recId) { this.recId = recId; }

    public int getStatus() { return status; }
    public int getState() { return status; }
    public int getCaseStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public void setState(int status) { this.status = status; }
    public void setStage(int status) { this.status = status; }

    /**
     * Returns needDelete, the same value that setFlag and setNeedDelete write.
     */
    public int getSendFlag() { return needDelete; }
    public void setFlag(int needDelete) { this.needDelete = needDelete; }
    public void setNeedDelete(int needDelete) { this.needDelete = needDelete; }

    public void setMonth(int month) { this.month = month; }

    public int getStateId() { return stateId; }
    public int getReportState() { return stateId; }
    public void setStateId(int stateId) { this.stateId = stateId; }
    public void setSendState(int stateId) { this.stateId = stateId; }
    public void setReportStatus(int stateId) { this.stateId = stateId; }

    public int getUploadState() { return uploadState; }
    public int getSubmitState() { return uploadState; }
    public int getAttachState() { return uploadState; }
    public void setUploadState(int uploadState) { this.uploadState = uploadState; }

    public void setMediaPath(String mediaPath) { this.mediaPath = mediaPath; }

    public String getTaskNum() { return taskNum; }
    public void setTaskNum(String taskNum) { this.taskNum = taskNum; }

    public String getMainTypeId() { return mainTypeId; }
    public void setMainTypeId(String mainTypeId) { this.mainTypeId = mainTypeId; }

    public String getEventTypeId() { return eventTypeId; }
    public void setEventTypeId(String eventTypeId) { this.eventTypeId = eventTypeId; }

    public String getSubTypeId() { return subTypeId; }
    public void setSubTypeId(String subTypeId) { this.subTypeId = subTypeId; }

    public void setVerifyId(int verifyId) { this.verifyId = verifyId; }

    public void setCertificateNo(String certificateNo) { this.certificateNo = certificateNo; }

    public String getPatrolTaskId() { return patrolTaskId; }
    public void setPatrolTaskId(String patrolTaskId) { this.patrolTaskId = patrolTaskId; }

    public int getIsOk() { return isOk; }
    public void setIsOk(int isOk) { this.isOk = isOk; }

    /** 上报时为所选问题类型，核查时为核查描述 */
    public String getExtendIn() { return extendIn; }
    public void setExtendIn(String extendIn) { this.extendIn = extendIn; }
    public void setSubject(String extendIn) { this.extendIn = extendIn; }

    public void setLastMessage(String lastMessage) { this.lastMessage = lastMessage; }
    public void setLastError(String lastError) { this.lastError = lastError; }

    public int getTotalNum() { return totalNum; }
    public void setTotalNum(int totalNum) { this.totalNum = totalNum; }
    public int getReportNum() { return reportNum; }
    public void setReportNum(int reportNum) { this.reportNum = reportNum; }
    public int getProcessedNum() { return processedNum; }
    public void setProcessedNum(int processedNum) { this.processedNum = processedNum; }

    /**
     * Local records share the sendFailed field, so setLocalRecord(true) also makes isSendFailed()
     * return true.
     */
    public void setLocalRecord(boolean localRecord) { this.sendFailed = localRecord; }
    public boolean isSending() { return sending; }
    public void setSending(boolean sending) { this.sending = sending; }
    public boolean isSendFailed() { return sendFailed; }
    public void setSendFailed(boolean sendFailed) { this.sendFailed = sendFailed; }

    /**
     * The getters hand out the live list, so callers who add or remove items change this record.
     * The setters replace the list, and a null list makes the counting methods throw.
     */
    public ArrayList getImages() { return images; }
    public ArrayList getPhotos() { return images; }
    public ArrayList getPhotoList() { return images; }
    public void setImages(ArrayList images) { this.images = images; }

    public ArrayList getSounds() { return sounds; }
    public ArrayList getAudios() { return sounds; }
    public ArrayList getSoundList() { return sounds; }
    public void setSounds(ArrayList sounds) { this.sounds = sounds; }

    public ArrayList getVideos() { return videos; }
    public ArrayList getVideoList() { return videos; }
    public void setVideos(ArrayList videos) { this.videos = videos; }

    /**
     * Counts skip type 100 placeholders. For example, two photos plus the add placeholder give 2.
     */
    public int getImageCount() { return countMedia(images); }
    public int getPhotoCount() { return countMedia(images); }
    public int getSoundCount() { return countMedia(sounds); }
    public int getAudioCount() { return countMedia(sounds); }
    public int getVideoCount() { return countMedia(videos); }
    /**
     * Builds a fresh filtered list on each call, so the result equals the sum of the three counts.
     */
    public int getMediaNum() { return getMediaList().size(); }

    /**
     * 全部多媒体（图片、声音、视频；不含类型 100 的“添加”占位项）。列表是新的，项是本记录自己的。
     */
    public ArrayList<MultimediaItem> getMediaList()
    {
        // The order is images, sounds, videos, and save() numbers new media in this same order.
        ArrayList<MultimediaItem> list = new ArrayList<MultimediaItem>();
        addMedia(list, images);
        addMedia(list, sounds);
        addMedia(list, videos);
        return list;
    }

    public List<MultimediaItem> getMultimediaList()
    {
        return getMediaList();
    }

    /** 文件已不存在的多媒体个数 */
    public int getLostMediaCount()
    {
        int count = 0;
        for (MultimediaItem item : getMediaList())
        {
            // Items without a path are never counted as lost. Only a non-empty path whose file is
            // gone counts.
            if (item.getKey() != null && !"".equals(item.getKey()) && !new File(item.getKey()).exists())
            {
                count++;
            }
        }
        return count;
    }

    /** 上传全部多媒体大约消耗的流量，如 "350KB"、"1.25MB" */
    public String getTrafficEstimate()
    {
        long bytes = 0;
        for (MultimediaItem item : getMediaList())
        {
            if (item.getKey() != null)
            {
                // File.length() is 0 for a missing file, so lost media add nothing to the
                // estimate.
                bytes += new File(item.getKey()).length();
            }
        }
        // Under 1 MiB the size is rounded up to whole KB: 358400 bytes give 350KB, 1 byte gives
        // 1KB, and 0 bytes give 0KB.
        if (bytes < 1024 * 1024)
        {
            return (bytes + 1023) / 1024 + "KB";
        }
        // From 1 MiB up, the size is shown in MB with two decimals, so 1310720 bytes give 1.25MB.
        // String.format uses the default locale for the decimal mark.
        return String.format("%.2fMB", bytes / 1024d / 1024d);
    }

    /**
     * 写本地记录：StoragePaths.FILE_REPORT + 城市编码 + "/" + uniqueId + ".json"，内容加密。
     */
    public boolean save()
    {
        try
        {
            // Null strings go through text() and are written as "", so the stored file cannot tell
            // null from empty.
            JSONObject r = new JSONObject();
            r.put("uniqueid", text(uniqueId));
            r.put("reportid", reportId);
            r.put("content", text(content));
            r.put("typeid", typeId);
            r.put("personname", text(personName));
            r.put("cellphone", text(cellPhone));
            r.put("latitude", latitude);
            // Longitude is written under the key "lontitude" and status under "stage". Content is
            // written twice, as content and desc, and address is written as anjianAddr.
            r.put("lontitude", longitude);
            r.put("reporttime", text(reportTime));
            r.put("isfeedback", isFeedback);
            r.put("checkopinion", text(checkOpinion));
            r.put("checkhumanid", checkHumanId);
            r.put("checktime", text(checkTime));
            r.put("feedbackcontent", text(feedbackContent));
            r.put("feedbackhuman", text(feedbackHuman));
            r.put("feedbacktime", text(feedbackTime));
            r.put("recid", recId);
            r.put("stage", status);
            r.put("needDelete", needDelete);
            r.put("month", month);
            r.put("stateid", stateId);
            r.put("district", text(district));
            r.put("street", text(street));
            r.put("mediaPath", text(mediaPath));
            r.put("taskNum", text(taskNum));
            r.put("anjianAddr", text(address));
            r.put("mainTypeID", text(mainTypeId));
            r.put("eventTypeID", text(eventTypeId));
            r.put("subTypeID", text(subTypeId));
            r.put("desc", text(content));
            r.put("verifyID", verifyId);
            r.put("certificateNO", text(certificateNo));
            JSONArray media = new JSONArray();
            // Sequence numbers already assigned are kept. Only items still at 0 receive new
            // numbers above the current maximum.
            int lastId = 0;
            for (MultimediaItem item : getMediaList())
            {
                lastId = Math.max(lastId, item.getSequence());
            }
            // A second pass is needed because the maximum over all items must be known before any
            // new number is handed out.
            for (MultimediaItem item : getMediaList())
            {
                if (item.getSequence() == 0)
                {
                    // This writes into the record's own items, so the numbers persist in memory as
                    // well as in the file. For example, sequences 3, 0, 5, 0 become 3, 6, 5, 7.
                    item.setSequence(++lastId);
                }
            }
            // The media array lists images as type 0, videos as 1 and sounds as 2, in that order,
            // which differs from getMediaList's order.
            putMedia(media, images, 0);
            putMedia(media, videos, 1);
            putMedia(media, sounds, 2);
            JSONObject all = new JSONObject();
            // The report object is wrapped in a one-element array under "report", beside the
            // "media" array.
            all.put("report", new JSONArray().put(r));
            all.put("media", media);
            String value = all.toString();
            try
            {
                value = new CityCacheCipher((byte) 0).encrypt(value);
            } catch (Exception e)
            {
                AppLog.error("[ReportData]", "加密案件记录失败", e);
            }
            String dir = StoragePaths.FILE_REPORT + AppConfig.getCityCode();
            // mkdirs creates the city directory when it is missing, and its result is not checked.
            new File(dir).mkdirs();
            // Returns whatever FileUtils.saveFile reports. getBytes() encodes the text with the
            // platform default charset.
            return FileUtils.saveFile(value.getBytes(), dir + File.separator + uniqueId + ".json");
        } catch (Exception e)
        {
            AppLog.error("[ReportData]", "保存案件记录失败", e);
            // Any exception while building or writing, such as a JSONException, is logged and
            // turns into false.
            return false;
        }
    }

    /** 多媒体的上传进度记在整条记录里，一并写回 */
    public boolean saveMedias()
    {
        return save();
    }

    private static String text(String value)
    {
        // Shared by save and putMedia so that no string value put into the JSON is null.
        return value == null ? "" : value;
    }

    private static int countMedia(List list)
    {
        int count = 0;
        for (int i = 0; i < list.size(); i++)
        {
            // Each element is cast, so a non-MultimediaItem in the list throws instead of being
            // skipped.
            if (((MultimediaItem) list.get(i)).getType() != 100)
            {
                count++;
            }
        }
        return count;
    }

    private static void addMedia(List<MultimediaItem> to, List from)
    {
        for (int i = 0; i < from.size(); i++)
        {
            MultimediaItem item = (MultimediaItem) from.get(i);
            if (item.getType() != 100)
            {
                to.add(item);
            }
        }
    }

    /** 多媒体编号（mediaid）在一条记录内唯一，上传时以类型和编号找回记录中的项 */
    private void putMedia(JSONArray media, List list, int mediaType) throws Exception
    {
        for (int i = 0; i < list.size(); i++)
        {
            MultimediaItem item = (MultimediaItem) list.get(i);
            // Placeholders are left out, matching getMediaList and the counting methods.
            if (item.getType() == 100)
            {
                continue;
            }
            JSONObject m = new JSONObject();
            m.put("reportid", reportId);
            m.put("mediaid", item.getSequence());
            // Uses the label when there is one, otherwise the file name from the path, so
            // "/sdcard/a/b.jpg" gives "b.jpg". A null path and a null label give "".
            m.put("medianame", text(item.getLabel() != null ? item.getLabel() : new File(text(item.getKey())).getName()));
            m.put("mediatype", mediaType);
            m.put("mediapath", text(item.getKey()));
            // Upload progress is stored per item: flag as stage, quantity as TotalParts and order
            // as UploadedParts.
            m.put("stage", item.getFlag());
            m.put("TotalParts", item.getQuantity());
            m.put("UploadedParts", item.getOrder());
            media.put(m);
        }
    }
}
