/*
 * Dialog button handler that exits the app through the given MainActivity's exitApp, whichever
 * button index it receives.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.content.DialogInterface;

final class ConfirmClickListener
	implements android.content.DialogInterface.OnClickListener
{

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.exitApp();  // 退出
	}
	
	ConfirmClickListener(MainActivity mainActivity)
	{
		super();
		activity = mainActivity;
	}
	
	final MainActivity activity;
	
}
