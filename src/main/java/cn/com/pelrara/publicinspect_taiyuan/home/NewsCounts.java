/*
 * Holds one news item's good and read counts for HomeNewsDao's cache.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

public final class NewsCounts {
    int goodCount;
    int readCount;

    public final int getGoodCount() {
        return this.goodCount;
    }

    public final int getReadCount() {
        return this.readCount;
    }
}
