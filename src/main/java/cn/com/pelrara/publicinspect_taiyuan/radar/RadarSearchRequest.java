/*
 * Holds the state of one radar map query: the keyword, icon and POI type it shows, the
 * RadarSearcher that carries it out, and the progress and running/stopped flags that callers set
 * and read while it runs. keyword and activity are package-visible; all other state goes through
 * the accessors.
 */
package cn.com.pelrara.publicinspect_taiyuan.radar;

/**
 * 雷达地图查询请求
 * 
 * 
 */
public final class RadarSearchRequest
{
    /**
     * 一个查询循环进行了多少次;-1表示没循环过
     */
    private int                retryCount = -1;

    /**
     * 查询关键字
     */
    String                     keyword;

    /**
     * 图标资源 id
     */
    private int                iconResId;

    /**
     * POI 类型 id
     */
    private int                typeId;

    /**
     * 当前进度，用以显示
     */
    private int                progress;

    /**
     * 当前查询是否被停止
     */
    private boolean            stopped    = false;

    /**
     * 是否正在查询
     */
    private boolean            running    = false;

    /**
     * 百度地图查询的listener
     */
    private RadarSearcher      listener;

    /**
     * 所属地图雷达界面
     */
    final MapRadarActivity     activity;

    /**
     * retryCount starts at -1 (never looped); stopped and running both start false. iconResId and
     * typeId are stored as given, with no range check.
     */
    public RadarSearchRequest(MapRadarActivity activity, String keyword, int iconResId, int typeId, RadarSearcher listener)
    {
        this.activity = activity;
        this.keyword = keyword;
        this.iconResId = iconResId;
        this.typeId = typeId;
        this.listener = listener;
    }

    public final int getTypeId()
    {
        return typeId;
    }

    public final RadarSearcher getListener()
    {
        return listener;
    }

    /**
     * Stored as given with no range enforced, so callers decide what scale progress uses.
     */
    public final void setProgress(int progress)
    {
        this.progress = progress;
    }

    public final String getKeyword()
    {
        return keyword;
    }

    public final int getIconResId()
    {
        return iconResId;
    }

    public final int getRetryCount()
    {
        return retryCount;
    }

    public final int getProgress()
    {
        return progress;
    }

    public final boolean isRunning()
    {
        return running;
    }

    /**
     * running and stopped are independent: neither setter changes the other flag. A caller that
     * stops a query must clear running itself if it needs both flags to agree.
     */
    public final void setRunning(boolean running)
    {
        this.running = running;
    }

    public final void setStopped(boolean stopped)
    {
        this.stopped = stopped;
    }

    public final boolean isStopped()
    {
        return stopped;
    }

}
