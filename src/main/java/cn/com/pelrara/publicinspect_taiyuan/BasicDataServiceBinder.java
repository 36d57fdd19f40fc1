/*
 * Binder that gives a bound client the BasicDataService instance it was built with, through
 * getService.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.os.Binder;

public final class BasicDataServiceBinder extends Binder
{
    final BasicDataService service;
    
    public BasicDataServiceBinder(BasicDataService service)
    {
        this.service = service;
    }
    
    public final BasicDataService getService()
    {
        return service;
    }
}
