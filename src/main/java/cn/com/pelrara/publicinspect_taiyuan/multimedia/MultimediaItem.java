/*
 * Serializable record of one multimedia attachment of a report: key, type, sequence, flag, path,
 * extra text, label, quantity and order, mostly behind plain getters and setters. Two static
 * checks read stored reports through ReportRecordStore to decide whether a new key collides,
 * ignoring case, with an attachment key in reports of type 1, 2 or 10. A second set of accessors
 * exposes the same fields under upload-oriented names. Writing through either set therefore
 * changes what the other set reads.
 */
package cn.com.pelrara.publicinspect_taiyuan.multimedia;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect_taiyuan.report.util.ReportRecordStore;

import java.io.Serializable;
import java.util.List;

/**
 * 多媒体类。
 * 
 */
public final class MultimediaItem implements Serializable
{
    /**
     * Starts as an empty string rather than null. getFilePath returns this same field.
     */
    private String key = "";
    private int type;
    private int sequence;
    int index;
    /**
     * Shared with getStatus and setStatus.
     */
    private int flag;
    private String path = null;
    private String extra = null;
    String label;
    /**
     * Defaults to 1, which is also the value getTotalParts reports for a fresh item.
     */
    private int quantity = 1;
    /**
     * Also read by getUploadedParts and written by setUploadedParts, so recording upload progress
     * overwrites the order.
     */
    private int order; // 记录本多媒体所对应的多媒体组件的排序字段

    public int getOrder()
    {
        return order;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public int getQuantity()
    {
        return quantity;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    public MultimediaItem()
    {
    }

    public MultimediaItem(String key, int type)
    {
        this.key = key;
        this.type = type;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getSequence()
    {
        return sequence;
    }

    public void setSequence(int sequence)
    {
        this.sequence = sequence;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    /**
     * 判断的key是否可用
     * 
     * @param key
     *            新的key
     * @return 如果存在于（此ReportData对应的）某条记录中返回false，反之则返回true。
     */
    public static boolean isKeyAvailable(String key)
    {
        // Scans every stored record, so the cost grows with the number of records times their
        // attachments. key must be non-null because it is the receiver of equalsIgnoreCase. For
        // example, "IMG1.JPG" matches a stored "img1.jpg", and the method returns false.
        ReportRecordStore frs = new ReportRecordStore();
        List<ReportData> rdList = frs.listAllRecords();
        for (int i = 0; i < rdList.size(); i++)
        {
            ReportData rd = rdList.get(i);
            // Attachments of records of any other type are skipped, so their keys never block a
            // new one.
            if (rd.getType() == 1
                    || rd.getType() == 2
                    || rd.getType() == 10)
            {
                List<MultimediaItem> multimediaList = rd.getMultimediaList();
                for (int j = 0; j < multimediaList.size(); j++)
                {
                    MultimediaItem multimediaItem = multimediaList.get(j);
                    String otherKey = multimediaItem.key;
                    if (key.equalsIgnoreCase(otherKey))
                    {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 判断多媒体的key是否与report里面的key和已存在多媒体的key重复
     * 
     * @param reportId
     *            案件记录的标识，为空时直接返回true
     * @param key
     *            新的key
     * @return 如果存在于（此ReportData对应的）某条记录中或记录获取失败返回false，反之则返回true。
     */
    public static boolean isAllowed(String reportId, String key)
    {
        if (reportId == null || reportId.equals(""))
        {
            return true;
        }

        // Unlike isKeyAvailable, only the single record named by reportId is searched, so a key
        // already used in another report still passes.
        ReportRecordStore frs = new ReportRecordStore();
        ReportData rd = frs.getRecord(reportId);
        if (rd == null)
        {
            AppLog.warn("[MultimediaBO]", "获取缓存案件失败");
            return false;
        }

        if (rd.getType() == 1 || rd.getType() == 2
                || rd.getType() == 10)
        {
            List<MultimediaItem> multimediaList = rd.getMultimediaList();
            for (int j = 0; j < multimediaList.size(); j++)
            {
                MultimediaItem multimediaItem = multimediaList.get(j);
                String otherKey = multimediaItem.key;
                if (key.equalsIgnoreCase(otherKey))
                {
                    return false;
                }
            }
        }

        return true;
    }

    public int getFlag()
    {
        return flag;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public String getExtra()
    {
        return extra;
    }

    public void setExtra(String extra)
    {
        this.extra = extra;
    }

    // Names the uploader uses: the file path is the key, the media id the sequence, the upload
    // status the flag, the part counts the quantity and the order.
    public String getFilePath() { return key; }
    public int getMediaID() { return sequence; }
    public int getMediaType() { return type; }
    public int getStatus() { return flag; }
    public void setStatus(int status) { this.flag = status; }
    public int getTotalParts() { return quantity; }
    public int getUploadedParts() { return order; }
    public void setUploadedParts(int parts) { this.order = parts; }
}
