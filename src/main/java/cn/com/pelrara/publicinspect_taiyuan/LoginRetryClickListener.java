/*
 * Any click on its dialog quits the application through the login activity's exitApp, whichever
 * button was pressed.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.content.DialogInterface;

final class LoginRetryClickListener implements DialogInterface.OnClickListener {
	final LoginActivity	loginActivity;
	/**
	 * @param loginActivity
	 */
	LoginRetryClickListener( LoginActivity loginActivity )
	{
		this.loginActivity = loginActivity;
	}

	@Override
	public void onClick( DialogInterface dialog, int which )
	{
		this.loginActivity.exitApp();
	}
}
