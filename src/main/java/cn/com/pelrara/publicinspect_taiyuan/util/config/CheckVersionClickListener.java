package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.view.View;

import cn.com.pelrara.publicinspect.PreferenceUtil;

class CheckVersionClickListener
  implements View.OnClickListener
{
  final VersionCheckActivity activity;

  CheckVersionClickListener(VersionCheckActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The app panel is shown only for a non-blank stored version different from the current one.
   * Rule info is reread on every click.
   */
  public void onClick(View view)
  {
    if ((!this.activity.apkInfo[0].equals(AppConfig.currentVersion)) && (!"".equals(this.activity.apkInfo[0].trim())))
      this.activity.apkUpdateInfoLayout.setVisibility(0);
    this.activity.lawInfo = PreferenceUtil.getStringArray("SP_NEW_RULE" + AppConfig.getCityCode(), this.activity.apkKeys);
    String currentRuleId = PreferenceUtil.getString("SP_CUR_RULE" + AppConfig.getCityCode(), "APK_VERSION_ID", "");
    // An empty current rule id differs from any stored newest id, so the panel is shown.
    if (!currentRuleId.equals(this.activity.lawInfo[0]))
      this.activity.lawUpdateInfoLayout.setVisibility(0);
    // 8 is View.GONE. A server check runs while either panel is still hidden.
    if ((this.activity.apkUpdateInfoLayout.getVisibility() == 8) || (this.activity.lawUpdateInfoLayout.getVisibility() == 8))
    {
      new VersionCheckTask(this.activity).execute(new String[0]);
    }
  }
}
