/*
 * Connects ChooseCityActivity to the locate service. On connection the binder is cast to
 * LocateBinder and its service is stored in activity.locateService. On disconnection that field is
 * set to null, so code that uses it must handle null.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspect_taiyuan.generalsearch.LocateBinder;

final class LocateServiceConnection implements ServiceConnection {
	final ChooseCityActivity activity;

	LocateServiceConnection(ChooseCityActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		this.activity.locateService = null;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		LocateBinder mybinder = (LocateBinder) binder;
		this.activity.locateService = mybinder.getService();
	}
}
