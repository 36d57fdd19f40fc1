/*
 * Gives dialogs a click listener that ignores every button press and keeps the MainActivity it was
 * created with.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.content.DialogInterface;

final class NoOpDialogListener
        implements android.content.DialogInterface.OnClickListener
{
    final MainActivity activity;
    
    NoOpDialogListener(MainActivity loggedOut)
    {
        activity = loggedOut;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 空实现
    }
}
