/*
 * Background thread that deletes each ReportData in the given list through a new ReportDao, one
 * report at a time.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect_taiyuan.report.ReportDao;

import java.util.Iterator;
import java.util.List;

final class ReportUploadThread extends Thread
{
    final List items;
    
    final BasicDataService service;
    
    ReportUploadThread(BasicDataService service, List items)
    {
        this.service = service;
        this.items = items;
    }
    
    public final void run()
    {
        // Every element must be a ReportData, or the assignment below throws ClassCastException.
        for (Iterator<ReportData> it = items.iterator(); it.hasNext();)
        {
            ReportData rd = it.next();
            
            new ReportDao().deleteReport(rd);

        }
    }
}
