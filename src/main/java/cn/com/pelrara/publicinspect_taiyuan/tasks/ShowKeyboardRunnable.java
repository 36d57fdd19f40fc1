/*
 * Runnable that asks the input method service to show the soft keyboard for the activity's
 * contentEdit, with no extra flags.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable
{
  final CheckTaskActivity activity;

  ShowKeyboardRunnable(CheckTaskActivity paramPatrolTaskActivity)
  {
    this.activity = paramPatrolTaskActivity;
  }

  @Override
  public final void run()
  {
    ((InputMethodManager)activity.getSystemService(CheckTaskActivity.INPUT_METHOD_SERVICE)).showSoftInput(activity.contentEdit, 0);
  }
}
