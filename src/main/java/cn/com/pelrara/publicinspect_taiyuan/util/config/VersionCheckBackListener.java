/*
 * Closes the VersionCheckActivity it was given, whichever view was clicked, since onClick ignores
 * the view.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.view.View;

class VersionCheckBackListener
  implements View.OnClickListener
{
  final VersionCheckActivity activity;

  VersionCheckBackListener(VersionCheckActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Back button closes this screen.
   */
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
