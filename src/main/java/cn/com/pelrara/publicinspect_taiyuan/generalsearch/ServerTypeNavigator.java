/*
 * Opens service provider screens from search results. "all" opens the full service list, and any
 * other non-blank item opens its sub list with the ServerItem2 as the "ServerTypeBO" extra.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect_taiyuan.serverprovider.ServerItem2;
import cn.com.pelrara.publicinspect_taiyuan.serverprovider.ServerListActivity;
import cn.com.pelrara.publicinspect_taiyuan.serverprovider.ServerMode;
import cn.com.pelrara.publicinspect_taiyuan.serverprovider.ServerSubListActivity;

/**
 *  服务类型点击处理器
 *
 */
public final class ServerTypeNavigator implements ItemClickListener {

    private Context context;

    public ServerTypeNavigator(Context context) {
        this.context = context;
    }

    /**
     * Leaves context unset, so onItemClick needs an instance made with a context.
     */
    public ServerTypeNavigator() {
    }

    @Override
    public final void onItemClick(SearchItem item) {
        // Blank padding items with type "" do nothing.
        if (item.getType().equals("")) {
            return;
        }

        Intent intent = null;

        if (!item.getType().equalsIgnoreCase("all")) {

            intent = new Intent(context, ServerSubListActivity.class);
            intent.putExtra("ServerTypeBO", ((ServerItem2) item.getValue()));
            // The shared static ServerMode.mode is set to 0 before the sub list starts; the "all"
            // path leaves it unchanged.
            ServerMode.mode = 0;
        } else {
            intent = new Intent(context, ServerListActivity.class);
        }

        context.startActivity(intent);
    }

}
