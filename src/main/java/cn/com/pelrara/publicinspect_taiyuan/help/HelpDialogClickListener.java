/*
 * Click listener for the help-load failure dialog: pressing any button finishes the help activity.
 */
package cn.com.pelrara.publicinspect_taiyuan.help;

import android.content.DialogInterface;

final class HelpDialogClickListener implements
		android.content.DialogInterface.OnClickListener {

	final HelpActivity activity;

	HelpDialogClickListener(HelpActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
