package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.view.View;

class VersionCheckBackListener
  implements View.OnClickListener
{
  final VersionCheckActivity activity;

  VersionCheckBackListener(VersionCheckActivity paramVersionCheckActivity)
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
