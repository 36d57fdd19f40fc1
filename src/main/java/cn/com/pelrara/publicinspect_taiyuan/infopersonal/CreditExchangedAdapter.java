/*
 * Binds the exchange history of CreditExchangedListActivity to a ListView, one CreditExchangeBean
 * per row. setExchangedData swaps in a new list and notifies the view. A null list shows no rows.
 * Each row view is inflated once and keeps its five TextViews in a CreditExchangedViewHolder for
 * reuse.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;

import java.util.ArrayList;

/**
 * 兑换记录列表适配器
 */
final class CreditExchangedAdapter extends BaseAdapter {
    private final CreditExchangedListActivity activity;
    private ArrayList dataList;

    CreditExchangedAdapter(CreditExchangedListActivity activity, ArrayList dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so the ListView rebuilds its rows
     * from the new data.
     */
    final void setExchangedData(ArrayList dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data has
        // loaded.
        return dataList == null ? 0 : dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CreditExchangedViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.credit_exchanged_item, null);
            holder = new CreditExchangedViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.credit_exchanged_name);
            holder.amountView = (TextView) convertView.findViewById(R.id.credit_exchanged_amount);
            holder.statusView = (TextView) convertView.findViewById(R.id.credit_exchanged_status);
            holder.timeView = (TextView) convertView.findViewById(R.id.credit_exchanged_time);
            holder.pointsView = (TextView) convertView.findViewById(R.id.credit_exchanged_points);
            convertView.setTag(holder);
        } else {
            holder = (CreditExchangedViewHolder) convertView.getTag();
        }
        // Only status 1 shows "兑换成功"; every other value, not just 0, shows "处理中".
        CreditExchangeBean bean = (CreditExchangeBean) dataList.get(position);
        holder.nameView.setText(bean.getTitle());
        // The amount is followed by the yuan sign, e.g. 10 is shown as "10元".
        holder.amountView.setText(bean.getAmount() + "元");
        // 0: the recharge is pending, 1: done
        holder.statusView.setText(bean.getStatus() == 1 ? "兑换成功" : "处理中");
        holder.timeView.setText(bean.getTime());
        // Points are shown as spent with a leading minus, e.g. 200 is shown as "-200".
        holder.pointsView.setText("-" + bean.getPoints());
        return convertView;
    }
}
