/*
 * Adapter for a horizontal strip of news items that shows each HomeNewsItem's title in an inflated
 * item layout. getCount follows the size of the list given to the constructor, which is kept by
 * reference. getItem returns the position itself rather than the news item.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;

import java.util.ArrayList;

public class HorizontalNewsListViewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    ArrayList newsList;
    private int selectIndex = -1;// 存储被选中的item

    public HorizontalNewsListViewAdapter(Context ctx, ArrayList newsList) {
        context = ctx;
        this.newsList = newsList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return newsList.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemViewHolder holder = null;

        // A new row is inflated, and its image and title views are cached in a GridItemViewHolder
        // stored as the tag; a recycled row reuses that holder.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_horizontal_newslist_item, null);
            holder = new GridItemViewHolder();
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.item_img);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(holder);
        } else {
            holder = (GridItemViewHolder) convertView.getTag();
        }

        // Each bind logs the title under the tag "tag" before setting it. The entry at that
        // position must be a HomeNewsItem, or the cast throws.
        Log.i("tag", "水平listview中名字："
                + ((HomeNewsItem) newsList.get(position)).getTitle());
        holder.titleView.setText(((HomeNewsItem) newsList.get(position))
                .getTitle());

        return convertView;
    }

    public void setSelectIndex(int i) {
        selectIndex = i;
    }
}
