/*
 * Mutable paging state for a list: current page index, items loaded so far, total available, page
 * size and an optional search keyword.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

public final class PageState {
    int pageIndex;
    int loadedCount;
    int totalCount;
    
    int pageSize;
    /**
     * Starts with nothing loaded and a total of 0 until setTotalCount is called.
     */
    public PageState(int pageIndex, int pageSize) {
    	this.pageIndex = pageIndex;
    	this.loadedCount = 0;
    	this.totalCount = 0;
    	this.pageSize=pageSize;
    }
    
    String keyword;

    /**
     * Leaves every number at 0 and the keyword null.
     */
    public PageState() {
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public final int getLoadedCount() {
        return this.loadedCount;
    }

    public final void setLoadedCount(int loadedCount) {
        this.loadedCount = loadedCount;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final void setPageSize(int itemnum) {
        this.pageSize = itemnum;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public final String getKeyword() {
        return this.keyword;
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
