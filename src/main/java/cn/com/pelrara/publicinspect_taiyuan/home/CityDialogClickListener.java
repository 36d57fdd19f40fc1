/*
 * Dialog button listener that finishes the ChooseCityActivity it was built with for any button,
 * because which is ignored.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.content.DialogInterface;

final class CityDialogClickListener
        implements DialogInterface.OnClickListener {
    final ChooseCityActivity activity;

    CityDialogClickListener(ChooseCityActivity instance) {
        activity = instance;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
