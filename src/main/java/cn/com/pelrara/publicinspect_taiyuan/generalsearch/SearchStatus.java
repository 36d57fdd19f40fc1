package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

/**
 * The same three states as SearchMode, in the same order.
 */
public enum SearchStatus
{
	// 自动状态
	AUTO,
	// 有关键字输入状态
	SEARCH,
	// 搜索结果展示状态
	SEARCH_RES,

}
