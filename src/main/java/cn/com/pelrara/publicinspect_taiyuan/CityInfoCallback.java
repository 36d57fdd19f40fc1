/*
 * Listener that takes the loaded city configuration list for BasicDataService. A non-null list is
 * stored as MainActivity.btnList, and a null list sends the city-info error broadcast. In both
 * cases it then asks the service to reload its data.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.content.Intent;

import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

final class CityInfoCallback implements ConfigLoadListener
{
    final BasicDataService service;
    
    CityInfoCallback(BasicDataService service)
    {
        this.service = service;
    }
    
    @Override
    public final void onLoaded(List configs)
    {
        AppConfig.useDefaultServer = false;
        if (configs != null)
        {
            // The cast needs an ArrayList; any other List type throws ClassCastException here.
            MainActivity.btnList = (ArrayList) configs;
        }
        else
        {
            Intent cityinfoFailedIntent = new Intent(
                    "cn.com.pelrara.publicinspect_taiyuan.BasicDataService.BC_CITYINFO_ERROR");
            service.sendBroadcast(cityinfoFailedIntent);
        }
        service.reloadData();
    }
}
