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

  LawUpdateClickListener(VersionCheckActivity paramVersionCheckActivity)
  {
    this.activity = paramVersionCheckActivity;
  }

  public void onClick(View paramView)
  {
    // The state is set first, so a reopened about screen shows the rule button as updating and
    // attaches no listener to it.
    LawActivity.setLawUpdateState(LawUpdateState.STATE_DOWNING);
    Intent localIntent1 = new Intent("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_OK");
    this.activity.sendBroadcast(localIntent1);
    Intent localIntent2 = new Intent(this.activity, UpdateActivity.class);
    // lawInfo indices 0 to 4 map to version, name, size, remark and url.
    localIntent2.putExtra("IntentUpdateVersion", this.activity.lawInfo[0]);
    localIntent2.putExtra("IntentUpdateName", this.activity.lawInfo[1]);
    // The size is multiplied by 1024, so 350 becomes 358400.
    localIntent2.putExtra("IntentUpdateSize", NumberParser.parseInt(this.activity.lawInfo[2], 0) * 1024);
    localIntent2.putExtra("IntentUpdateRemark", this.activity.lawInfo[3]);
    localIntent2.putExtra("IntentUpdateUrl", this.activity.lawInfo[4]);
    this.activity.startActivity(localIntent2);
  }
}
