/*
 * Dialog button handler that only dismisses the dialog: unlike ConfirmSendListener, it starts no
 * resubmission.
 */
package cn.com.pelrara.publicinspect_taiyuan.mycase;

import android.content.DialogInterface;

final class CancelSendListener implements DialogInterface.OnClickListener
{
    final MyCaseListAdapter adapter;

    CancelSendListener(MyCaseListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
