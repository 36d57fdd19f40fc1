/*
 * Rechecks connectivity on click: without a network it flags the activity and shows the settings
 * dialog again; with one it starts the activity's services and shows a progress dialog.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.app.ProgressDialog;
import android.view.View;

import cn.com.pelrara.publicinspect.NetworkUtil;

class NetworkCheckClickListener implements View.OnClickListener {
    LoginActivity activity;

	@Override
	public void onClick(View v)
	{

		if (!NetworkUtil.isNetworkAvailable(activity))
		{
			activity.networkUnavailable = true; 
			activity.setNetworkMethod(activity);
		} 
		else
		{
			activity.networkUnavailable = false;
			activity.initServices();

			activity.progressDialog = ProgressDialog.show(activity, null, "正在获取信息，请稍候...");
			activity.progressDialog.show();
		}

	}
}
