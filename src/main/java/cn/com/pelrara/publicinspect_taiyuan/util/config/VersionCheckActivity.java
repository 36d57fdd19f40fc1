/*
 * Shows the about and update screen. onCreate loads the stored APK and rule update records, fills
 * in the two update panels, and attaches listeners that work on the fields shared with them:
 * apkInfo, lawInfo, apkDownloaded and the panels. Both records are read with the five keys in
 * apkKeys, so index 0 is the id, 1 the name, 2 the size, 3 the remark and 4 the url. The receiver
 * registered at the end of onCreate is removed in onDestroy.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.law.LawActivity;
import cn.com.pelrara.publicinspect_taiyuan.law.LawUpdateState;
import cn.com.pelrara.publicinspect_taiyuan.update.UpdateBusiness;

import java.io.File;

public class VersionCheckActivity extends Activity
{
  /**
   * ApkUpdateClickListener installs the file when this is true and starts a download otherwise.
   */
  boolean apkDownloaded = false;
  String[] apkKeys = { "APK_VERSION_ID", "APK_VERSION_NAME", "APK_VERSION_SIZE", "APK_VERSION_REMARK", "APK_VERSION_URL" };
  /**
   * onCreate replaces both arrays with whatever PreferenceUtil returns, so the five empty slots
   * only hold until then.
   */
  String[] apkInfo = new String[5];
  String[] lawInfo = new String[5];
  private TextView currentVersionText;
  private TextView versionCheckHint;
  private RelativeLayout checkVersionLayout;
  LinearLayout apkUpdateInfoLayout;
  TextView apkDetailText;
  TextView apkVersionText;
  TextView apkSizeText;
  Button apkUpdateButton;
  LinearLayout lawUpdateInfoLayout;
  Button lawUpdateButton;
  private TextView lawSizeText;
  private TextView lawDetailText;
  /**
   * Created in onCreate, so it is bound to the main thread's looper.
   */
  Handler handler;
  private BroadcastReceiver updateReceiver;

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.vertion_check);
    // This call must follow setContentView, because it looks up the title view.
    setTitleBackgroundColor();
    ((TextView)findViewById(R.id.title)).setText("关于" + AppConfig.getAppName());
    Button backButton = (Button)findViewById(R.id.backButton);
    this.handler = new Handler();
    backButton.setOnClickListener(new VersionCheckBackListener(this));
    this.apkInfo = PreferenceUtil.getStringArray("SP_APK", this.apkKeys);
    this.apkDownloaded = new File(StoragePaths.getUpdateApkPath()).exists();
    this.lawInfo = PreferenceUtil.getStringArray("SP_NEW_RULE" + AppConfig.getCityCode(), this.apkKeys);
    try
    {
      this.currentVersionText = ((TextView)findViewById(R.id.curvertion_info_rightpart));
      this.currentVersionText.setText(AppConfig.currentVersion);
      this.versionCheckHint = ((TextView)findViewById(R.id.version_check_hint));
      this.versionCheckHint.setText("检查" + AppConfig.getAppName() + "是否有版本更新");
      this.checkVersionLayout = ((RelativeLayout)findViewById(R.id.vertion_rltCheckVersion));
      this.checkVersionLayout.setOnClickListener(new CheckVersionClickListener(this));
      this.apkUpdateInfoLayout = ((LinearLayout)findViewById(R.id.vertion_llytUpdateinfo));
      this.apkDetailText = ((TextView)findViewById(R.id.vertion_update_detail_infotext));
      this.apkVersionText = ((TextView)findViewById(R.id.vertion_update_vertion));
      this.apkSizeText = ((TextView)findViewById(R.id.vertion_update_filesize));
      this.apkUpdateButton = ((Button)findViewById(R.id.vertion_update_button));
      this.apkVersionText.setText("更新版本:" + this.apkInfo[0]);
      // The size is stored in kilobytes, so 2048 shows as 2.00M; an unparseable size shows 0.00M.
      this.apkSizeText.setText("更新大小: " + String.format("%.2fM", new Object[] { Double.valueOf(NumberParser.parseDouble(this.apkInfo[2], 0.0D) / 1024.0D) }));
      this.apkDetailText.setText("更新详情:" + ("".equals(this.apkInfo[3]) ? "无" : this.apkInfo[3]));
      if (this.apkDownloaded)
        this.apkUpdateButton.setText("已下载,点击安装");
      this.apkUpdateButton.setOnClickListener(new ApkUpdateClickListener(this));
      this.lawUpdateInfoLayout = ((LinearLayout)findViewById(R.id.law_llytUpdateinfo));
      this.lawUpdateButton = ((Button)findViewById(R.id.law_update_button));
      this.lawSizeText = ((TextView)findViewById(R.id.law_update_filesize));
      this.lawDetailText = ((TextView)findViewById(R.id.law_update_detail_infotext));
      // The rule size is shown as stored, without division, so 512 shows as 512.00KB.
      this.lawSizeText.setText("更新大小: " + String.format("%.2fKB", new Object[] { Double.valueOf(NumberParser.parseDouble(this.lawInfo[2], 0.0D)) }));
      this.lawDetailText.setText("更新详情:" + ("".equals(this.lawInfo[3]) ? "无" : this.lawInfo[3]));
      boolean lawNotDownloaded = true;
      // The downloaded check needs index 4 (url) and index 0 (id), hence the length test; if it
      // fails, lawNotDownloaded stays true.
      if ((this.lawInfo != null) && (this.lawInfo.length >= 5))
        lawNotDownloaded = !UpdateBusiness.isDownloaded(this.lawInfo[4], this.lawInfo[0]);
      // The button gets its listener only when the rule file is not on disk and no law update is
      // in progress; otherwise it gets none here and shows the in-progress label.
      if ((lawNotDownloaded) && (LawActivity.getLawUpdateState() == LawUpdateState.STATE_NORMAL))
        this.lawUpdateButton.setOnClickListener(new LawUpdateClickListener(this));
      else
        this.lawUpdateButton.setText("正在更新中...");
    }
    catch (Exception e)
    {
      // A failure during view setup is logged and ends the setup early, but the receiver below is
      // still registered.
      AppLog.error("[VertionCheckActivity]", "[init_Views]失败：" + e.getMessage(), e);
    }
    // The receiver hears the done and undone results of the APK and rule downloads, plus rule
    // update success or failure.
    IntentFilter filter = new IntentFilter();
    filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_DONE");
    filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_UNDONE");
    filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_DONE");
    filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_UNDONE");
    filter.addAction("cn.com.pelrara.publicinspect_taiyuan.law.UPDATE_RUlE_SUCCEED");
    filter.addAction("cn.com.pelrara.publicinspect_taiyuan.law.UPDATE_RUlE_FAILED");
    this.updateReceiver = new UpdateReceiver(this);
    registerReceiver(this.updateReceiver, filter);
  }

  protected void onDestroy()
  {
    // Pairs with the registerReceiver call in onCreate.
    unregisterReceiver(this.updateReceiver);
    super.onDestroy();
  }

  protected void onResume()
  {
    PreferenceUtil.putString("SP_APK", "APK_FIRST_TIME", "1");
    super.onResume();
  }

  public void setTitleBackgroundColor()
  {
    // The theme index reads as 1 when unset, and column 0 of that row is the title colour
    // resource.
    int titleColorId = ThemeConfig.themeColors[ActivityPreferences.getInt("theme_index")][0];
    View titleView = findViewById(R.id.page_title);
    // A layout without a page_title view keeps its own background.
    if (titleView != null)
      titleView.setBackgroundColor(getResources().getColor(titleColorId));
  }
}
