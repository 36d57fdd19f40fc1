/*
 * Closes LocationActivity's loading dialog when the general-search finish broadcast arrives, and
 * skips the dismiss if the dialog is already hidden.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LocationFinishReceiver extends BroadcastReceiver {
    final LocationActivity activity;

    LocationFinishReceiver(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String _action = intent.getAction();
        // The action is matched case-insensitively against the constant; a null action compares
        // false, so such intents are ignored.
        if("cn.com.pelrara.publicinspect_taiyuan.generalsearch.searchfinish".equalsIgnoreCase(_action)){
            if(activity.loadingDialog.isShowing()){
                activity.loadingDialog.dismiss();
            }
        }
    }
}
