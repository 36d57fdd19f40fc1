/*
 * Opens the conduct-process screens when a search item is clicked. An item whose type is "all"
 * (any case) opens the full list. Any other non-empty type opens the detail screen for the
 * ConductProcessBO carried as the item's value. Items with an empty type do nothing.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect_taiyuan.conductprocess.ConductProcessBO;
import cn.com.pelrara.publicinspect_taiyuan.conductprocess.ConductProcessDetailActivity;
import cn.com.pelrara.publicinspect_taiyuan.conductprocess.ConductProcessListActivity;

/**
 * 处置流程点击监听器
 */
public final class ConductProcessLauncher implements ItemClickListener {
    /**
     * 上下文
     */
    private Context context;

    /**
     * 构造函数
     * 
     * @param context 上下文
     */
    public ConductProcessLauncher(Context context) {
        this.context = context;
    }

    /*
     * (non-Javadoc)
     * 
     * @see cn.com.pelrara.publicinspect_taiyuan.generalsearch.ItemClickListener#onItemClick(cn.com.pelrara.publicinspect_taiyuan.generalsearch.SearchItem)
     */
    @Override
    public final void onItemClick(SearchItem item) {
        Intent intent;
        // The type must not be null, because equals is called on it directly.
        if (!item.getType().equals("")) {
            if (!item.getType().equalsIgnoreCase("all")) {
                intent = new Intent(context, ConductProcessDetailActivity.class);
                // The item's value must be a ConductProcessBO, or this cast throws a
                // ClassCastException.
                intent.putExtra("ConductProcessBO", (ConductProcessBO) item.getValue());
            } else {
                intent = new Intent(context, ConductProcessListActivity.class);
            }
            context.startActivity(intent);
        }
    }

    /*
     * 构造函数
     */
    public ConductProcessLauncher() {
    }
}
