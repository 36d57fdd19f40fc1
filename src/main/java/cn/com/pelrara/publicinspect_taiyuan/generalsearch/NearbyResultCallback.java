/*
 * Copies up to three search results into the fragment's current group, then refreshes that group's
 * list on the handler's thread.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.os.Handler;

import java.util.List;

import cn.com.pelrara.publicinspect_taiyuan.website.MenuItem2;

/**
 * 搜索结果回调，最多取3项，不足3项时以空项补齐
 */
final class NearbyResultCallback implements ResultCallback {
    final GeneralSearchFragment fragment;
    final Handler handler;

    NearbyResultCallback(GeneralSearchFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public final void onResult(Object result) {
        // A null result leaves the previous items and the list untouched.
        if (result != null) {
            List list = (List) result;
            List items = ((SearchGroup) fragment.searchItems.get(GeneralSearchFragment.listIndex)).items;

            // The group's list is cleared and refilled in place rather than replaced.
            items.clear();

            for (int i = 0; i < 3 && i < list.size(); i++) {
                SearchItem item = new SearchItem();
                MenuItem2 menuItem2 = (MenuItem2) list.get(i);
                item.value = menuItem2;
                item.text = menuItem2.getName();
                item.type = "" + menuItem2.getType();
                items.add(item);
            }
            // Padding keeps exactly three rows. One result gives one real item and two blank ones
            // with type "", which the click handlers here that test for an empty type ignore.
            for (int i = items.size(); i < 3; i++) {
                SearchItem item = new SearchItem();
                item.value = "";
                item.text = "";
                item.type = "";
                items.add(item);
            }
            // The adapter is notified through the handler, not directly on this callback's thread.
            handler.post(new SearchRefreshTask(this));
        }
    }
}
