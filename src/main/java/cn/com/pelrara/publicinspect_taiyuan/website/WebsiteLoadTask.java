/*
 * Loads one page of public official data for the fragment's list and appends it. doInBackground
 * reads fragment.startId and requests group 3. onPostExecute then stops the list's refresh and
 * load-more indicators, appends any rows, and moves startId to the id of the last row held, so the
 * next load continues from there.
 */
package cn.com.pelrara.publicinspect_taiyuan.website;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.TaskCallback;

import java.util.List;

final class WebsiteLoadTask implements TaskCallback
{
    final WebsiteFragment fragment;

    WebsiteLoadTask(WebsiteFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final Object doInBackground()
    {
        List items = WebsiteDataHelper.loadPublicOfficialData(this.fragment.startId, 3);

        return items;
    }

    @Override
    public final void onPostExecute(Object result)
    {
        try
        {
            // Both indicators are stopped before the null check, so they stop even when the
            // request failed.
            this.fragment.listView.stopRefresh();
            this.fragment.listView.stopLoadMore();

            if (result != null)
            {
                this.fragment.dataList.addAll((List) result);
                this.fragment.adapter.setData(this.fragment.dataList);
            }

            // Example: after appending rows with ids 10, 11 and 12, startId becomes 12. If no rows
            // have ever arrived, it is reset to 0.
            if (this.fragment.dataList.size() > 0)
            {
                this.fragment.startId = ((MenuItem2)this.fragment.dataList.get(this.fragment.dataList.size() - 1)).getId();
            }
            else
            {
                this.fragment.startId = 0;
            }

            if (result != null)
            {
                this.fragment.adapter.notifyDataSetChanged();
            }
        }
        catch (Exception e)
        {
            // Any exception here is only logged, so the list keeps whatever state it reached
            // before the failure.
            AppLog.error("[DialFragment]", e.getMessage());
        }
    }
}
