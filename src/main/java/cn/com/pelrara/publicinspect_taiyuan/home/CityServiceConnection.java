/*
 * Connects ChooseCityActivity to the basic data service. On connect it unwraps the binder, stores
 * the service on the activity and requests stage 2. On disconnect it sets that field back to null.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspect_taiyuan.BasicDataServiceBinder;

final class CityServiceConnection
        implements ServiceConnection {
    final ChooseCityActivity activity;

    CityServiceConnection(ChooseCityActivity instance) {
        activity = instance;
    }

    public final void onServiceDisconnected(ComponentName name) {
        activity.dataService = null;
    }

    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The cast requires onBind to return a BasicDataServiceBinder; any other binder type
        // throws ClassCastException here.
        activity.dataService = ((BasicDataServiceBinder) service).getService();
        activity.dataService.requestStage(2);
    }
}
