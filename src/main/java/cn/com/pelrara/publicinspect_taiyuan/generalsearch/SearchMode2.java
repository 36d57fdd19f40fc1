package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

/**
 *搜索的枚举的三种状态
 */
public enum SearchMode2 {

    /**
     * 自动检索状态
     */
    AUTO,

    /**
     * 检索状态
     */
    SEARCH,

    /**
     * 检索结果状态
     */
    SEARCH_RES;


}
