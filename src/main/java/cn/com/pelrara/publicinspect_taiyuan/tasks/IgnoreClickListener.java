/*
 * Dialog click listener with an empty handler, so a click only does what the dialog itself does;
 * it holds the CheckTaskActivity.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.content.DialogInterface;

final class IgnoreClickListener
  implements DialogInterface.OnClickListener
{
  final CheckTaskActivity activity;

  IgnoreClickListener(CheckTaskActivity paramPatrolTaskActivity)
  {
    this.activity = paramPatrolTaskActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
