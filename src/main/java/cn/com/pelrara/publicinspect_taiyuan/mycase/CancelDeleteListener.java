/*
 * Dialog button handler that only dismisses the dialog: unlike ConfirmDeleteListener, it deletes
 * nothing and sends no broadcast.
 */
package cn.com.pelrara.publicinspect_taiyuan.mycase;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener
{
    final MyCaseListAdapter adapter;

    CancelDeleteListener(MyCaseListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
