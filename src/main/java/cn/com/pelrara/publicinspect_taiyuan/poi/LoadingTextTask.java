/*
 * Runnable posted by the long-press listener that replaces the address text with a loading
 * message.
 */
package cn.com.pelrara.publicinspect_taiyuan.poi;

final class LoadingTextTask
  implements Runnable
{
  LoadingTextTask(ChooseMapTouchListener listener)
  {
    this.listener = listener;
  }

  final ChooseMapTouchListener listener;

  public final void run()
  {
    listener.activity.addressText.setText("正在加载数据");
  }
}
