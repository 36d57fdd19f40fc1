/*
 * Click handler that opens MainActivity with the "function" extra set to MainFunctionBtn.INDEX_3.
 * It reaches the context through the task's controller and keeps no state besides that task
 * reference.
 */
package cn.com.pelrara.publicinspect_taiyuan.mycase;

import android.content.Intent;
import android.view.View;

import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainFunctionBtn;

class OpenPersonalInfoListener
  implements View.OnClickListener
{
  final DownloadAsyncTask task;

  OpenPersonalInfoListener(DownloadAsyncTask paramDownloadAsyncTask)
  {
    this.task = paramDownloadAsyncTask;
  }

  /**
   * Opens MainActivity through the controller's context and passes MainFunctionBtn.INDEX_3 under
   * the "function" key.
   */
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    // setClass makes this an explicit intent, so no intent-filter lookup decides the target.
    localIntent.setClass(this.task.controller.context, MainActivity.class);

    localIntent.putExtra("function", MainFunctionBtn.INDEX_3);

    this.task.controller.context.startActivity(localIntent);
  }
}
