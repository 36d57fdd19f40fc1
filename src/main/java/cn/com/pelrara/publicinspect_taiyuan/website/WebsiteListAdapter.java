/*
 * Shows each MenuItem2's name in a website_list_item row, reusing rows through a WebsiteViewHolder
 * kept in the view tag.
 */
package cn.com.pelrara.publicinspect_taiyuan.website;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;

import java.util.List;

/**
 * 政务数据列表：每行显示名称
 */
public class WebsiteListAdapter extends BaseAdapter
{
    private final Context context;
    private List data;

    public WebsiteListAdapter(Context context, List data)
    {
        this.context = context;
        this.data = data;
    }

    public void setData(List data)
    {
        // Only swaps the list. The caller must call notifyDataSetChanged before the rows change.
        this.data = data;
    }

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public Object getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position is used as the id, not MenuItem2's own id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        WebsiteViewHolder holder;
        if (view == null)
        {
            // Inflated without a parent. The holder keeps the name view, so later binds skip
            // findViewById.
            view = LayoutInflater.from(context).inflate(R.layout.website_list_item, null);
            holder = new WebsiteViewHolder(this);
            holder.label = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
        }
        else
        {
            holder = (WebsiteViewHolder) view.getTag();
        }
        // The list must hold MenuItem2 objects, or this cast fails.
        holder.label.setText(((MenuItem2) data.get(position)).getName());
        return view;
    }
}
