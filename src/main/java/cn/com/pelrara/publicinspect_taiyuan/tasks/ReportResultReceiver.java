/*
 * Receives the submission outcome broadcast on ReportDao.checkResultAction, closes the progress
 * dialog and shows a success or failure message. Success leads to ReportResultConfirmListener,
 * which closes the activity. Failure leads to ReportResultRetryListener, which keeps it open.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.report.ReportDao;

final class ReportResultReceiver
  extends BroadcastReceiver
{
  final CheckTaskActivity activity;
  ReportResultReceiver(CheckTaskActivity patrolTaskActivity)
  {
    this.activity = patrolTaskActivity;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if (ReportDao.checkResultAction.equalsIgnoreCase(action))
    {
      // Nothing happens unless the progress dialog is showing. The broadcast's uniqueID is not
      // read, so any outcome that arrives while the dialog shows is taken as this report's.
      if ((activity.progressDialog!=null)&&(activity.progressDialog.isShowing()))
      {
        activity.progressDialog.dismiss();
        if (intent.getBooleanExtra("result", false))
        {
          new AlertDialog.Builder(activity).setMessage(activity.successMessage).setPositiveButton("确定", new ReportResultConfirmListener(this)).create().show();
          return;
        }
        new AlertDialog.Builder(activity).setMessage("提交失败，请重新提交！或者在"+activity.getString(R.string.func_anjian)+"中重新提交").setPositiveButton("确定", new ReportResultRetryListener(this)).create().show();
      }
    }
  }
}
