/*
 * Opens the nearby search screen for a clicked search item, passing the item and a fixed title as
 * intent extras.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.content.Context;
import android.content.Intent;

/**
 * 周边点击监听器
 */
public final class NearBySearchNavigator implements ItemClickListener {
    /**
     * 上下文
     */
    Context context;

    /*
     * (non-Javadoc)
     * 
     * @see cn.com.pelrara.publicinspect_taiyuan.generalsearch.ItemClickListener#onItemClick(cn.com.pelrara.publicinspect_taiyuan.generalsearch.SearchItem)
     */
    @Override
    public final void onItemClick(SearchItem item) {
        // Public-report items and items whose text contains the full-width "（0）" open nothing; the
        // type and text must both be non-null.
        if (!item.getType().equals("PUBLIC_REPORT") && !item.getText().contains("（0）")) {
            Intent intent = new Intent(context, NearBySearchActivity.class);
            // SearchItem must be Serializable or Parcelable for this putExtra overload to accept
            // it.
            intent.putExtra("key", item);
            intent.putExtra("titieName", "我的周边");
            context.startActivity(intent);
        }
    }

    /**
     * 构造函数
     * 
     * @param context 上下文
     */
    public NearBySearchNavigator(Context context) {
        this.context = context;
    }

    /*
     * 构造函数
     */
    public NearBySearchNavigator() {
    }
}
