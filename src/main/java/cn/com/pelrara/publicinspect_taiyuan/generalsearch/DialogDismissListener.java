/*
 * Dialog button handler for the route map screen that only dismisses the dialog; onClick does not
 * use the stored owner.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.content.DialogInterface;

/**
 * 查询路线路径中点击关闭按钮的监听器
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {
    final RouteMapActivity owner;

    DialogDismissListener(RouteMapActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
