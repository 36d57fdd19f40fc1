/*
 * Receives the UpdateItem picked out when an update pass ends; UpdateThread may pass null.
 */
package cn.com.pelrara.publicinspect_taiyuan.update;

public abstract interface UpdateCallback
{
  public abstract void onUpdateItem(UpdateItem paramUpdateItem);
}
