package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

/**
 * The three UI states of the search screen.
 */
public enum SearchMode
{
	//自动状态
	AUTO,
	//有关键字输入状态
	SEARCH,
	//搜索结果展示状态
	SEARCH_RES,
}
