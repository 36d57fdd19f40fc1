/*
 * Runnable posted by NearbyResultCallback that tells the adapter at the fragment's current list
 * index to redraw after its items were refilled.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

/**
 * 搜索页面刷新
 */
final class SearchRefreshTask implements Runnable {
    final NearbyResultCallback owner;

    @Override
    public final void run() {
        ((GeneralSearchFragment.SearchItemsAdapter) owner.fragment.itemAdapters.get(GeneralSearchFragment.listIndex)).notifyDataSetChanged();
    }

    SearchRefreshTask(NearbyResultCallback owner) {
        this.owner = owner;
    }
}
