/*
 * Handles a tap on the check-version row of VersionCheckActivity. It shows the app-update panel
 * when the stored APK id differs from the running version and is not blank, and it shows the
 * law-update panel when the newest stored rule id differs from the current one.
 */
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

  public void onClick(View view)
  {
    if ((!this.activity.apkInfo[0].equals(AppConfig.currentVersion)) && (!"".equals(this.activity.apkInfo[0].trim())))
      this.activity.apkUpdateInfoLayout.setVisibility(View.VISIBLE);
    // Reloading lawInfo here means the comparison below and LawUpdateClickListener both use the
    // latest stored rule record.
    this.activity.lawInfo = PreferenceUtil.getStringArray("SP_NEW_RULE" + AppConfig.getCityCode(), this.activity.apkKeys);
    String currentRuleId = PreferenceUtil.getString("SP_CUR_RULE" + AppConfig.getCityCode(), "APK_VERSION_ID", "");
    if (!currentRuleId.equals(this.activity.lawInfo[0]))
      this.activity.lawUpdateInfoLayout.setVisibility(View.VISIBLE);
    // A server check runs while either panel is still hidden.
    if ((this.activity.apkUpdateInfoLayout.getVisibility() == View.GONE) || (this.activity.lawUpdateInfoLayout.getVisibility() == View.GONE))
    {
      new VersionCheckTask(this.activity).execute(new String[0]);
    }
  }
}
