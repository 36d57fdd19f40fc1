/*
 * List adapter for a ranking of UserInfo entries. Each row shows a one-based rank, the user's name
 * masked after its first character, and the score. The list passed to setmData is stored as it is,
 * not copied. Rows reuse their views through a TopListViewHolder kept in the view's tag.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;

import java.util.ArrayList;

class HomeTopListAdapter extends BaseAdapter {

    public ArrayList getmData() {
        return mData;
    }

    public void setmData(ArrayList mData) {
        this.mData = mData;
    }

    private ArrayList mData;

    protected Context context;

    public HomeTopListAdapter(Context context) {
        super();
        this.context = context;
        this.mData = null;
    }

    @Override
    public int getCount() {
        // Null data, as right after construction, gives a count of 0.
        return mData == null ? 0 : mData.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public UserInfo getItem(int position) {
        return (position < this.getCount() ? (UserInfo) mData.get(position)
                : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopListViewHolder holder = null;
        // Without a context no row can be inflated, so the method returns null as the row view.
        if (context != null) {
            if (convertView == null) {
                holder = new TopListViewHolder(this);
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.home_paihanglist_item, null);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.home_paihang_name);
                holder.countView = (TextView) convertView
                        .findViewById(R.id.home_paihang_mark);
                // The separate score view is hidden, and the score is appended to the title text
                // instead.
                holder.countView.setVisibility(View.GONE);

                convertView.setTag(holder);
            } else {
                holder = (TopListViewHolder) convertView.getTag();
            }
            UserInfo info = getItem(position);
            // 取用户名，*号处理，
            if (info.userName.length() < 3) {
                holder.titleView.setText("[" + (position + 1) + "]" + "    "
                        + info.userName.substring(0, 1) + "*        "
                        + info.getScore());
            } else {
                holder.titleView.setText("[" + (position + 1) + "]" + "    "
                        + info.userName.substring(0, 1) + "**      "
                        + info.getScore());
            }
        } else {
            convertView = null;
        }

        return convertView;
    }
}
