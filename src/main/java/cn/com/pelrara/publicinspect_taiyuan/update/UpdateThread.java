/*
 * Runs one update pass on a background thread, and only when AppConfig.useDefaultServer is false.
 * UpdateDao compares the local items for the city code with the server's and returns the result,
 * which is stored in the static UpdateService.tasks. If the server could not be reached, an error
 * intent is broadcast and whatever list came back is still handled. Items are handled by name: a
 * "Law" item is written to preferences, and "eventtype" and "ExtendSQL" items are applied through
 * UpdateBusiness. If the list is null or empty the service stops itself. The registered callback
 * then gets the Law item, or null.
 */
package cn.com.pelrara.publicinspect_taiyuan.update;

import android.content.Intent;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.util.ArrayList;

final class UpdateThread extends Thread
{
  final UpdateService service;

  UpdateThread(UpdateService service)
  {
    this.service = service;
  }

  public final void run()
  {
    // When the default server is in use nothing runs, and the callback and finishUpdate are not
    // reached.
    if (!AppConfig.useDefaultServer)
    {
      UpdateDao updateDao = new UpdateDao();
      UpdateItem lawItem = null;
      // UpdateService.enabled is true only while the server query runs.
      UpdateService.enabled = true;
      UpdateService.tasks = updateDao.getUpdateItems(LocalUpdateDao.getLocalItems(AppConfig.getCityCode(), 1), AppConfig.useDefaultServer);
      UpdateService.enabled = false;
      if (!updateDao.serverAvailable)
      {
        Intent errorIntent = new Intent("cn.com.pelrara.publicinspect_taiyuanor.SERVER_CONNECT_REERROR");
        this.service.sendBroadcast(errorIntent);
      }

      ArrayList tasks = UpdateService.tasks;
      if (tasks != null && tasks.size() > 0)
      {
        for (UpdateItem item : (ArrayList<UpdateItem>) tasks)
        {
          if ("Law".equals(item.getItemName()))
          {
            String[] keys = { "APK_VERSION_ID", "APK_VERSION_NAME", "APK_VERSION_SIZE", "APK_VERSION_REMARK", "APK_VERSION_URL" };
            // Keys and values pair by position: version id gets the version, name the item name,
            // size the sequence, remark the extra info, and URL the remark.
            String[] values = { item.getVersion(), item.getItemName(), item.getSequence() + "", item.getExtraInfo(), item.getRemark() };
            PreferenceUtil.putStrings("SP_NEW_RULE" + AppConfig.getCityCode(), keys, values);
            // If several items are named "Law", the last one is kept for the callback.
            lawItem = item;
          }
          if ("eventtype".equals(item.getItemName()))
          {
            if (new UpdateBusiness(this.service, item).update())
            {
              // The event-type version is saved only when UpdateBusiness reports success.
              PreferenceUtil.putString("SP_CUR_EVENTTYPE_RULE" + AppConfig.getCityCode(), "APK_VERSION_ID", item.getVersion());
              AppLog.info("[UpdateService]", "更新大小类成功");
            }
            else
            {
              AppLog.info("[UpdateService]", "更新大小类失败");
            }
          }
          if ("ExtendSQL".equals(item.getItemName()))
          {
            if (new UpdateBusiness(this.service, item).update())
              AppLog.info("[UpdateService]", "更新扩展字段成功");
            else
              AppLog.info("[UpdateService]", "更新扩展字段失败");
          }
        }
      }
      else
      {
        AppLog.info("[UpdateService]", "stopSelf2");
        this.service.stopSelf();
      }

      // Runs even after stopSelf; finishUpdate is called only when a callback is registered.
      if (UpdateService.callback != null)
      {
        UpdateService.callback.onUpdateItem(lawItem);
        UpdateService.finishUpdate();
      }
    }
  }
}
