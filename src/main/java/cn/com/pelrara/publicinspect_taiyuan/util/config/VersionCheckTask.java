/*
 * Checks the server for a new APK and new law data for the current city and reveals the matching
 * panels on VersionCheckActivity. onPreExecute shows a cancelable progress dialog, creates the
 * UpdateDao, saves useDefaultServer in savedFlag and forces it to true. doInBackground checks each
 * kind whose panel is still hidden, saves the item found to preferences and posts runnables to
 * show the panels. onPostExecute restores the flag, fills the APK texts and shows a toast when
 * neither panel is visible.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.BasicDataService;
import cn.com.pelrara.publicinspect_taiyuan.update.LocalUpdateDao;
import cn.com.pelrara.publicinspect_taiyuan.update.UpdateDao;
import cn.com.pelrara.publicinspect_taiyuan.update.UpdateItem;
import cn.com.pelrara.publicinspect_taiyuan.update.UpdateService;

import java.util.ArrayList;
import java.util.Iterator;

public final class VersionCheckTask extends AsyncTask
{
  private ProgressDialog progressDialog;
  /**
   * Created in onPreExecute, which AsyncTask runs before doInBackground, so it is never null
   * there.
   */
  private UpdateDao updateChecker;
  /**
   * The caller's useDefaultServer value; restored in doInBackground, onPostExecute and
   * TaskCancelListener.
   */
  boolean savedFlag;
  final VersionCheckActivity activity;

  public VersionCheckTask(VersionCheckActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    // Each check runs only while its panel is hidden.
    if (this.activity.apkUpdateInfoLayout.getVisibility() == View.GONE)
    {
      // Kind 0 lists local APK items; the law check passes 1.
      ArrayList localApkItems = LocalUpdateDao.getLocalItems(AppConfig.getCityCode(), 0);
      ArrayList apkUpdates = this.updateChecker.getUpdateItems(localApkItems, true);
      if ((apkUpdates != null) && (apkUpdates.size() > 0))
      {
        Iterator apkIterator = apkUpdates.iterator();
        while (apkIterator.hasNext())
        {
          UpdateItem apkItem = (UpdateItem)apkIterator.next();
          // The APK item is matched ignoring case, while the law item below must be exactly "Law".
          if (apkItem.getItemName().equalsIgnoreCase("apk"))
          {
            BasicDataService.apkUpdate = apkItem;
            String[] apkKeys = this.activity.apkKeys;
            String[] apkValues = new String[5];
            apkValues[0] = apkItem.getVersion();
            apkValues[1] = apkItem.getItemName();
            // The sequence is stored as text; onPostExecute reads apkInfo[2] back and divides it
            // by 1024 to show the size.
            apkValues[2] = "" + apkItem.getSequence();
            apkValues[3] = apkItem.getExtraInfo();
            apkValues[4] = apkItem.getRemark();
            PreferenceUtil.putStrings("SP_APK", apkKeys, apkValues);
            String apkVersion = apkItem.getVersion();
            // With a blank version, the preferences are still written but the panel stays hidden
            // and apkInfo is left unchanged.
            if ((apkVersion != null) && (!"".equals(apkVersion.trim())))
            {
              this.activity.apkInfo[0] = apkItem.getVersion();
              this.activity.apkInfo[2] = "" + apkItem.getSequence();
              this.activity.apkInfo[3] = apkItem.getExtraInfo();
              this.activity.apkInfo[4] = apkItem.getRemark();
              this.activity.apkDownloaded = false;
              // Views are changed through activity.handler rather than from this background
              // thread.
              this.activity.handler.post(new ShowApkUpdateRunnable(this));
            }
          }
        }
      }
    }
    // Restored before the law check, so only the APK check runs with useDefaultServer forced to
    // true.
    AppConfig.useDefaultServer = this.savedFlag;
    if (this.activity.lawUpdateInfoLayout.getVisibility() == View.GONE)
    {
      ArrayList localLawItems = LocalUpdateDao.getLocalItems(AppConfig.getCityCode(), 1);
      ArrayList lawUpdates = this.updateChecker.getUpdateItems(localLawItems, false);
      if ((lawUpdates != null) && (lawUpdates.size() > 0))
      {
        Iterator lawIterator = lawUpdates.iterator();
        while (lawIterator.hasNext())
        {
          UpdateItem lawItem = (UpdateItem)lawIterator.next();
          if ("Law".equals(lawItem.getItemName()))
          {
            // 检测到的条目交给更新服务，"更新数据"下载的是它们
            UpdateService.tasks = lawUpdates;
            String[] lawKeys = new String[5];
            lawKeys[0] = "APK_VERSION_ID";
            lawKeys[1] = "APK_VERSION_NAME";
            lawKeys[2] = "APK_VERSION_SIZE";
            lawKeys[3] = "APK_VERSION_REMARK";
            lawKeys[4] = "APK_VERSION_URL";
            // One preference file per city code, so each city keeps its own pending rule info.
            String lawPrefName = "SP_NEW_RULE" + AppConfig.getCityCode();
            String[] lawValues = new String[5];
            lawValues[0] = lawItem.getVersion();
            lawValues[1] = lawItem.getItemName();
            lawValues[2] = "" + lawItem.getSequence();
            lawValues[3] = lawItem.getExtraInfo();
            lawValues[4] = lawItem.getRemark();
            PreferenceUtil.putStrings(lawPrefName, lawKeys, lawValues);
            String lawVersion = lawItem.getVersion();
            // As with the APK, a blank version stores the preferences but does not show the panel.
            if ((lawVersion != null) && (!"".equals(lawVersion.trim())))
            {
              this.activity.lawInfo[0] = lawItem.getVersion();
              this.activity.lawInfo[2] = "" + lawItem.getSequence();
              this.activity.lawInfo[3] = lawItem.getExtraInfo();
              this.activity.lawInfo[4] = lawItem.getRemark();
              this.activity.handler.post(new ShowLawUpdateRunnable(this));
            }
          }
        }
      }
    }
    return null;
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    this.progressDialog = ProgressDialog.show(this.activity, "请稍候...", "正在检测更新,请稍候...", true);
    // Cancelling the dialog triggers TaskCancelListener, which cancels this task.
    this.progressDialog.setCancelable(true);
    this.updateChecker = new UpdateDao();
    this.savedFlag = AppConfig.useDefaultServer;
    // Forced to true for the check; any path that ends the task must restore savedFlag.
    AppConfig.useDefaultServer = true;
    this.progressDialog.setOnCancelListener(new TaskCancelListener(this));
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    // After cancel(true), AsyncTask does not call onPostExecute, which is why the cancel listener
    // restores the flag itself.
    AppConfig.useDefaultServer = this.savedFlag;
    this.progressDialog.dismiss();
    this.activity.apkVersionText.setText("更新版本:" + this.activity.apkInfo[0]);
    // Example: apkInfo[2] of "2048" shows "2.00M"; text that does not parse shows "0.00M".
    this.activity.apkSizeText.setText("更新大小: " + String.format("%.2fM", new Object[] { Double.valueOf(NumberParser.parseDouble(this.activity.apkInfo[2], 0.0D) / 1024.0D) }));
    String detail;
    if ((this.activity.apkInfo[3] != null) && (!"".equals(this.activity.apkInfo[3])))
      detail = this.activity.apkInfo[3];
    else
      detail = "无";
    this.activity.apkDetailText.setText(new StringBuilder().append("更新详情:").append(detail).toString());
    // apkInfo[0] must not be null here. The panel is shown when the offered version is not blank
    // and differs from currentVersion.
    if ((!this.activity.apkInfo[0].equals(AppConfig.currentVersion)) && (!"".equals(this.activity.apkInfo[0].trim())))
      this.activity.apkUpdateInfoLayout.setVisibility(View.VISIBLE);
    // The toast appears only when neither the APK nor the law panel is visible.
    if ((this.activity.apkUpdateInfoLayout.getVisibility() == View.GONE) && (this.activity.lawUpdateInfoLayout.getVisibility() == View.GONE))
      Toast.makeText(this.activity, "当前版本已是最新版本！", Toast.LENGTH_LONG).show();
  }
}
