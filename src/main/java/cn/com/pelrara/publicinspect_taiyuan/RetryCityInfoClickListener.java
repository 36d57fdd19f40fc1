/*
 * Retries city information when its dialog button is pressed: the dialog is dismissed first, then
 * the login activity requests the city info again.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.content.DialogInterface;

final class RetryCityInfoClickListener implements DialogInterface.OnClickListener {

	final LoginActivity loginActivity;

	/**
	 * @param loginActivity
	 */
	RetryCityInfoClickListener( LoginActivity loginActivity )
	{
		this.loginActivity = loginActivity;
	}

	@Override
	public void onClick( DialogInterface dialog, int which )
	{
		dialog.dismiss();
		this.loginActivity.requestCityInfo();
	}
}
