/*
 * Starts a rule download from VersionCheckActivity. It marks the law update as downloading,
 * broadcasts the change, and opens UpdateActivity with the five lawInfo fields, read in apkKeys
 * order: id, name, size, remark and url.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.content.Intent;
import android.view.View;

import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect_taiyuan.law.LawActivity;
import cn.com.pelrara.publicinspect_taiyuan.law.LawUpdateState;
import cn.com.pelrara.publicinspect_taiyuan.update.UpdateActivity;

class LawUpdateClickListener
  implements View.OnClickListener
{
  final VersionCheckActivity activity;

  LawUpdateClickListener(VersionCheckActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    // Setting this state first means a reopened VersionCheckActivity shows the button as busy and
    // attaches no second download listener.
    LawActivity.setLawUpdateState(LawUpdateState.STATE_DOWNING);
    Intent updateIntent = new Intent("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_OK");
    this.activity.sendBroadcast(updateIntent);
    Intent progressIntent = new Intent(this.activity, UpdateActivity.class);
    progressIntent.putExtra("IntentUpdateVersion", this.activity.lawInfo[0]);
    progressIntent.putExtra("IntentUpdateName", this.activity.lawInfo[1]);
    progressIntent.putExtra("IntentUpdateSize", NumberParser.parseInt(this.activity.lawInfo[2], 0) * 1024);
    progressIntent.putExtra("IntentUpdateRemark", this.activity.lawInfo[3]);
    progressIntent.putExtra("IntentUpdateUrl", this.activity.lawInfo[4]);
    this.activity.startActivity(progressIntent);
  }
}
