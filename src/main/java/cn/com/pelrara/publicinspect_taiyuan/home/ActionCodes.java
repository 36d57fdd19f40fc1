package cn.com.pelrara.publicinspect_taiyuan.home;

/**
 * Action types of the newsAction request (the actionType parameter). Each code is known under two
 * names: NewsDetailActivity uses READ_COUNT and GOOD, NewsActionTask ACTION_READ and ACTION_GOOD.
 */
final class ActionCodes {
	static final int READ_COUNT = 1;
	static final int ACTION_READ = READ_COUNT;
	static final int GOOD = 2;
	static final int ACTION_GOOD = GOOD;
}
