/*
 * Adapter that renders score records into credit_his_item rows, where each record is a Map with
 * reason, mark and time entries; the owning list screen can swap the whole list through
 * setExchangedData.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 积分记录列表适配器; each record (CreditAddBO) is a map of reason, mark and time.
 */
final class CreditHisAdapter extends BaseAdapter {
    private final CreditHisListActivity activity;
    private ArrayList dataList;

    CreditHisAdapter(CreditHisListActivity activity, ArrayList dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    /**
     * Replaces the list reference rather than copying its items, then tells the attached list view
     * to redraw.
     */
    final void setExchangedData(ArrayList dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given; otherwise the old row's text
        // views are simply overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.credit_his_item, null);
        }
        // reason and time must be String values or the casts fail; mark may be any object and is
        // shown after a plus sign, so 5 becomes "+5".
        Map item = (Map) dataList.get(position);
        ((TextView) convertView.findViewById(R.id.credit_his_reason)).setText((String) item.get("reason"));
        ((TextView) convertView.findViewById(R.id.credit_his_mark)).setText("+" + item.get("mark"));
        ((TextView) convertView.findViewById(R.id.credit_his_time)).setText((String) item.get("time"));
        return convertView;
    }
}
