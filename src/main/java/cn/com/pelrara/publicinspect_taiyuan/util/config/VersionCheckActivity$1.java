package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.view.View;

class VersionCheckActivity$1
  implements View.OnClickListener
{
  final VersionCheckActivity activity;

  VersionCheckActivity$1(VersionCheckActivity paramVersionCheckActivity)
  {
    this.activity = paramVersionCheckActivity;
  }

  /**
   * Back button closes this screen.
   */
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
