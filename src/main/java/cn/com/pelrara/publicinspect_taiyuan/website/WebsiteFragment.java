/*
 * Shows a paged list of MenuItem2 entries and opens the tapped one. The XListView reports refresh
 * and load-more to this fragment and shows dataList through a WebsiteListAdapter. Each load-more
 * starts a BackgroundTask whose callback is a WebsiteLoadTask holding this fragment. A tap is
 * wrapped in a SearchItem and passed to WebsiteClickListener.
 */
package cn.com.pelrara.publicinspect_taiyuan.website;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.pelrara.publicinspect.BackgroundTask;
import cn.com.pelrara.publicinspect_taiyuan.BaseFragment;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.SearchItem;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.WebsiteClickListener;
import cn.com.pelrara.publicinspect_taiyuan.widget.RefreshListener;
import cn.com.pelrara.publicinspect_taiyuan.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 政务数据列表（第3组）：分页加载，点击与发现页的同一行一样按目标打开网址、其他应用或界面
 */
public class WebsiteFragment extends BaseFragment implements RefreshListener
{
    XListView listView;
    WebsiteListAdapter adapter;
    /**
     * The adapter holds this same list object, so rows added here show once the adapter is
     * notified.
     */
    List dataList = new ArrayList();
    int startId = 0;
    private BackgroundTask loadTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.website_fragment, null);
        listView = (XListView) rootView.findViewById(R.id.list);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new WebsiteListAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Position 0 is skipped and the rest shift down by one. For example, with 3 items,
                // positions 1 to 3 open items 0 to 2, while 0 or 4 is ignored.
                if (position < 1 || position > adapter.getCount())
                    return;
                open((MenuItem2) adapter.getItem(position - 1));
            }
        });
        listView.startLoadMore();
        return rootView;
    }

    void open(MenuItem2 item)
    {
        SearchItem row = new SearchItem();
        // The type number is passed as a string, so 2 becomes "2".
        row.setType("" + item.getType());
        row.setValue(item);
        new WebsiteClickListener(getActivity()).onItemClick(row);
    }

    @Override
    public void onRefresh()
    {
        // Refresh reloads nothing. It only ends both indicators.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onLoadMore()
    {
        loadTask = new BackgroundTask(getActivity());
        loadTask.setCallback(new WebsiteLoadTask(this));
        loadTask.execute();
    }
}
