package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.app.ProgressDialog;
import android.os.AsyncTask;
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

/**
 * Checks the server for apk and law updates. It forces the default server for the apk check and
 * restores the user's choice afterwards.
 */
public final class VersionCheckTask extends AsyncTask
{
  private ProgressDialog progressDialog;
  private UpdateDao updateChecker;
  boolean savedFlag;
  final VersionCheckActivity activity;

  public VersionCheckTask(VersionCheckActivity paramVersionCheckActivity)
  {
    this.activity = paramVersionCheckActivity;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    // Visibility 8 is View.GONE, so each check runs only while its panel is hidden.
    if (this.activity.apkUpdateInfoLayout.getVisibility() == 8)
    {
      ArrayList localArrayList1 = LocalUpdateDao.getLocalItems(AppConfig.getCityCode(), 0);
      ArrayList localArrayList2 = this.updateChecker.getUpdateItems(localArrayList1, true);
      if ((localArrayList2 != null) && (localArrayList2.size() > 0))
      {
        Iterator localIterator1 = localArrayList2.iterator();
        while (localIterator1.hasNext())
        {
          UpdateItem localUpdateItem1 = (UpdateItem)localIterator1.next();
          if (localUpdateItem1.getItemName().equalsIgnoreCase("apk"))
          {
            // The apk item is kept in BasicDataService.apkUpdate and persisted under SP_APK with
            // the activity's keys.
            BasicDataService.apkUpdate = localUpdateItem1;
            String[] arrayOfString4 = this.activity.apkKeys;
            String[] arrayOfString5 = new String[5];
            arrayOfString5[0] = localUpdateItem1.getVersion();
            arrayOfString5[1] = localUpdateItem1.getItemName();
            arrayOfString5[2] = "" + localUpdateItem1.getSequence();
            arrayOfString5[3] = localUpdateItem1.getExtraInfo();
            arrayOfString5[4] = localUpdateItem1.getRemark();
            PreferenceUtil.putStrings("SP_APK", arrayOfString4, arrayOfString5);
            String str6 = localUpdateItem1.getVersion();
            // A blank version means no usable update, so the panel stays hidden. apkInfo[1] is
            // left unchanged.
            if ((str6 != null) && (!"".equals(str6.trim())))
            {
              this.activity.apkInfo[0] = localUpdateItem1.getVersion();
              this.activity.apkInfo[2] = "" + localUpdateItem1.getSequence();
              this.activity.apkInfo[3] = localUpdateItem1.getExtraInfo();
              this.activity.apkInfo[4] = localUpdateItem1.getRemark();
              this.activity.apkDownloaded = false;
              // Views may only change on the UI thread, so showing the panel is posted to the
              // activity's handler.
              this.activity.handler.post(new ShowApkUpdateRunnable(this));
            }
          }
        }
      }
    }
    // Restored here, so the law check below uses the user's server setting, not the forced
    // default.
    AppConfig.useDefaultServer = this.savedFlag;
    if (this.activity.lawUpdateInfoLayout.getVisibility() == 8)
    {
      ArrayList localArrayList3 = LocalUpdateDao.getLocalItems(AppConfig.getCityCode(), 1);
      ArrayList localArrayList4 = this.updateChecker.getUpdateItems(localArrayList3, false);
      if ((localArrayList4 != null) && (localArrayList4.size() > 0))
      {
        Iterator localIterator2 = localArrayList4.iterator();
        while (localIterator2.hasNext())
        {
          UpdateItem localUpdateItem2 = (UpdateItem)localIterator2.next();
          if ("Law".equals(localUpdateItem2.getItemName()))
          {
            // 检测到的条目交给更新服务，"更新数据"下载的是它们
            UpdateService.tasks = localArrayList4;
            // The law entry is stored under a per-city key and reuses the APK_VERSION_* key names.
            String[] arrayOfString1 = new String[5];
            arrayOfString1[0] = "APK_VERSION_ID";
            arrayOfString1[1] = "APK_VERSION_NAME";
            arrayOfString1[2] = "APK_VERSION_SIZE";
            arrayOfString1[3] = "APK_VERSION_REMARK";
            arrayOfString1[4] = "APK_VERSION_URL";
            String str1 = "SP_NEW_RULE" + AppConfig.getCityCode();
            String[] arrayOfString2 = new String[5];
            arrayOfString2[0] = localUpdateItem2.getVersion();
            arrayOfString2[1] = localUpdateItem2.getItemName();
            arrayOfString2[2] = "" + localUpdateItem2.getSequence();
            arrayOfString2[3] = localUpdateItem2.getExtraInfo();
            arrayOfString2[4] = localUpdateItem2.getRemark();
            PreferenceUtil.putStrings(str1, arrayOfString1, arrayOfString2);
            String str5 = localUpdateItem2.getVersion();
            if ((str5 != null) && (!"".equals(str5.trim())))
            {
              this.activity.lawInfo[0] = localUpdateItem2.getVersion();
              this.activity.lawInfo[2] = "" + localUpdateItem2.getSequence();
              this.activity.lawInfo[3] = localUpdateItem2.getExtraInfo();
              this.activity.lawInfo[4] = localUpdateItem2.getRemark();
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
    this.progressDialog.setCancelable(true);
    this.updateChecker = new UpdateDao();
    // savedFlag must be captured before forcing the default. onPostExecute and TaskCancelListener
    // both restore from it.
    this.savedFlag = AppConfig.useDefaultServer;
    AppConfig.useDefaultServer = true;
    // Cancelling the dialog cancels the task through TaskCancelListener.
    this.progressDialog.setOnCancelListener(new TaskCancelListener(this));
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    // Restored again here in case the task ended before reaching the mid-task restore.
    AppConfig.useDefaultServer = this.savedFlag;
    this.progressDialog.dismiss();
    this.activity.apkVersionText.setText("更新版本:" + this.activity.apkInfo[0]);
    // apkInfo[2] holds the item's sequence and is shown divided by 1024. For example, "5120"
    // displays as "5.00M".
    this.activity.apkSizeText.setText("更新大小: " + String.format("%.2fM", new Object[] { Double.valueOf(NumberParser.parseDouble(this.activity.apkInfo[2], 0.0D) / 1024.0D) }));
    String str;
    if ((this.activity.apkInfo[3] != null) && (!"".equals(this.activity.apkInfo[3])))
      str = this.activity.apkInfo[3];
    else
      str = "无";
    this.activity.apkDetailText.setText(new StringBuilder().append("更新详情:").append(str).toString());
    // apkInfo[0] must be non-null. The panel is shown only for a non-blank version that differs
    // from currentVersion.
    if ((!this.activity.apkInfo[0].equals(AppConfig.currentVersion)) && (!"".equals(this.activity.apkInfo[0].trim())))
      this.activity.apkUpdateInfoLayout.setVisibility(0);
    // The "up to date" toast appears only when neither panel is visible.
    if ((this.activity.apkUpdateInfoLayout.getVisibility() == 8) && (this.activity.lawUpdateInfoLayout.getVisibility() == 8))
      Toast.makeText(this.activity, "当前版本已是最新版本！", 1).show();
  }
}
