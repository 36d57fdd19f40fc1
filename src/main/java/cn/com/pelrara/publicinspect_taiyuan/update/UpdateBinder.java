/*
 * Binder returned to clients that bind to UpdateService; it holds that service instance and hands
 * it back through getService.
 */
package cn.com.pelrara.publicinspect_taiyuan.update;

import android.os.Binder;

public final class UpdateBinder extends Binder
{
  private final UpdateService service;

  public UpdateBinder(UpdateService paramUpdateService)
  {
    this.service = paramUpdateService;
  }

  public final UpdateService getService()
  {
    return this.service;
  }
}
