/*
 * Supplies pages of point-deduction records to a paged list. loadAction turns an offset and limit
 * into a page number and queries CreditDelDao. dealLoadResult then appends the returned items to
 * the activity's exchangedList and hands the whole list to its adapter. The result of the first
 * call is the input to the second, and exceptions in either are logged rather than thrown.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.widget.PagedLoader;

import java.util.ArrayList;

/**
 * 加载数据的实现
 */
final class CreditExchangedPageLoader implements PagedLoader
{
    final CreditExchangedListActivity activity;
    
    
    
    CreditExchangedPageLoader(CreditExchangedListActivity activity)
    {
        this.activity = activity;
    }
    
    
    @Override
    public final Object loadAction(final int offset, final int limit)
    {
        Object resultData = null;
        
        // Integer division picks the page: with limit 10, offset 0 gives 1/10+1 = 1 and offset 10
        // gives 11/10+1 = 2. A limit of 0 throws ArithmeticException, which the catch logs before
        // null is returned.
        try {
            // 查询服务接口
            int pageNo = (offset + 1) / limit + 1;
            
            resultData = CreditDelDao.queryCreditDel(pageNo, limit, this.activity.cellPhone);
        }
        catch (Exception e)
        {
            AppLog.exception(CreditExchangedListActivity.TAG, "[LoadAction]" + e.getMessage(), e);
        }
        
        return resultData;
    }
    
    
    @Override
    public final boolean dealLoadResult(Object resultData)
    {
        // Stays true for a non-empty page, and also when an exception is caught partway through
        // appending.
        boolean hasMore = true;
        
        if (resultData != null)
        {
            try
            {
                ArrayList dataList = (ArrayList) resultData;
                
                // An empty list ends paging at once, before the adapter is touched.
                if(dataList.size() <= 0)
                {
                    return false;
                }
                else if (dataList != null)
                {
                    for (int i = 0; i < dataList.size(); i++)
                    {
                        Object info = dataList.get(i);
                        
                        this.activity.exchangedList.add(info);
                    }
                }
                // The adapter receives the whole accumulated list, not just this page.
                this.activity.adapter.setExchangedData(this.activity.exchangedList);
            }
            catch (Exception e)
            {
                AppLog.exception(CreditExchangedListActivity.TAG, "DealLoadResult", e);
            }
        }
        else
        {
            // A null result, from a failed query or an exception in loadAction, also means no more
            // pages.
            hasMore = false;
        }
        
        return hasMore;
    }
}
