/*
 * Broadcast receiver that refreshes the task count in the fragment's panel when
 * taskListUpdatedAction arrives, as TaskListLoader sends after a load; the action is matched
 * ignoring case, and other actions are ignored.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TaskListRefreshReceiver extends BroadcastReceiver {
    
    TaskListRefreshReceiver(TaskListFragment p1) {
      fragment = p1;
      
    }
    final TaskListFragment fragment;
   
    
    @Override
    public final void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (TaskListFragment.taskListUpdatedAction
          .equalsIgnoreCase(action)) {
    fragment.taskListPanel.updateCount();
      }
    }
  }
