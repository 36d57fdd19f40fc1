/*
 * Background callback that fetches the user's public tasks and shows them in the task list.
 * doInBackground sends a getPublicTask request with the user's certificate number and returns the
 * PublicTaskListBO list or null. onPostExecute fills the panel's adapter, refreshes the list,
 * broadcasts taskListUpdatedAction and shows or hides the empty hint.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.content.Intent;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;
import cn.com.pelrara.publicinspect.TaskCallback;

import java.util.List;

  final class TaskListLoader implements TaskCallback
  {
    final TaskListFragment fragment;
  TaskListLoader(TaskListFragment afragment)
  {
    fragment = afragment;
  }

  @Override
  public final Object doInBackground()
  {
    List taskList = null;
    String cardId = fragment.userInfo.getCertificateNo();
    CommonResult result;
    // Without a card ID no request is sent and null is returned, which onPostExecute ignores.
    if (cardId != null)
    {
      // The card ID is placed into the XML as it is, without escaping.
      String str = "<?xml version='1.0' encoding='gb2312'?><request><function name='getPublicTask'/><params><cardID>" + cardId + "</cardID></params></request>";
      AppLog.info("TaskListDAO", str);
      result = DataAccessFacade.getInstance().callService(str.toString());
      // A null result or any nonzero error code returns null, so the list on screen is left
      // unchanged.
      if ((result == null) || (result.getErrorCode() != 0))
      {
        AppLog.error("TaskListDAO", "CaseBasicData 获取失败:" + result);
        return taskList;
      }
      taskList = result.getBoList("PublicTaskListBO");
    }
    return taskList;
  }

  @Override
  public final void onPostExecute(Object o)
  {
    if (o != null)
    {
      fragment.taskListPanel.getAdapter().setmData((List)o);
      fragment.taskListPanel.getAdapter().notifyDataSetChanged();
      // 数据加载完成,发送广播通知更新任务数量
      Intent success = new Intent(TaskListFragment.taskListUpdatedAction);
      fragment.getMainActivity().sendBroadcast(success);
      // An empty list shows the hint and hides the list.
      fragment.taskListPanel.showEmptyHint(fragment.taskListPanel.getAdapter().getmData().size() == 0);
    }
    
  }
  }
