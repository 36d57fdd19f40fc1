/*
 * List adapter that shows at most four ReportData cases. Each row shows a number, the report time,
 * a description summary, and either a reply summary or a status text. setmData copies up to four
 * items into a fresh list, which getCount, getItem and getView then read. Rows reuse their views
 * through a PRListViewHolder stored as the view's tag.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.mycase.CaseDao;

import java.util.ArrayList;
import java.util.List;

public class HomePRListAdapter extends BaseAdapter {

    public List getmData() {
        return mData;
    }

    public void setmData(List data) {
        // Each call builds a new list, so the caller's list object is not kept, and a null
        // argument leaves an empty list with a count of zero. For example, seven cases keep items
        // 0 to 3, while two cases keep both.
        mData = new ArrayList();

        if (data != null) {
            if (data.size() >= 4) {
                for (int i = 0; i < 4; i++)
                    mData.add(data.get(i));
            } else {
                for (int i = 0; i < data.size(); i++)
                    mData.add(data.get(i));
            }
        }
    }

    private List mData;

    protected Context context;

    public HomePRListAdapter(Context context) {
        super();
        this.context = context;
        // Until setmData is called, getCount returns 0.
        this.mData = null;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public ReportData getItem(int position) {
        // A position at or past the count gives null rather than an exception.
        return (position < this.getCount() ? (ReportData) mData.get(position)
                : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PRListViewHolder holder = null;
        // Only new rows are inflated; a recycled row takes back the holder stored in its tag here.
        if (convertView == null) {
            holder = new PRListViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.home_caselist_item, null);
            // 1、根据布局（先添加Item布局文件）  2、绑定数据的序号  3、绑定数据的摘要  4、回复摘要
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.home_caselist_des);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.home_caselist_order);
            holder.countView = (TextView) convertView
                    .findViewById(R.id.home_caselist_reply_des);
            convertView.setTag(holder);
        } else {
            holder = (PRListViewHolder) convertView.getTag();
        }
        ReportData info = getItem(position);
        // The row number is one-based, so position 0 shows "[1]".
        holder.titleView.setText("[" + (position + 1) + "]" + "  ");

        // A description longer than 18 characters is cut to its first 18 characters plus "..."; a
        // shorter one is shown whole. Either way it follows the report time in timeView.
        if (info.getDescription().length() > 18) {
            holder.timeView.setText(info.getReportTime() + "  "
                    + info.getDescription().substring(0, 18) + "..."); // 数据的摘要

        } else {
            holder.timeView.setText(info.getReportTime() + "  "
                    + info.getDescription().substring(0, info.getDescription().length())); // 数据的摘要
        }

        // A non-empty reply is shown whole, or as its first 10 characters plus "..." when it is
        // longer than 10. A null or empty reply falls back to the case state's text from
        // CaseDao.getStatusText.
        if (info != null && !"".equals(info.getReplyContent()) && info.getReplyContent() != null) {
            if (info.getReplyContent().length() > 10) {
                holder.countView.setText("回复: "
                        + info.getReplyContent().substring(0, 10) + "...");
            } else {
                holder.countView.setText("回复: " + info.getReplyContent());
            }

        } else { // 回复的状态
            holder.countView.setText("回复: " + CaseDao.getStatusText(info.getState()));
        }
        return convertView;
    }
}
