package cn.com.pelrara.publicinspect_taiyuan.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog in the app's own look; its builder gives it the content view and the button handlers.
 */
public class XAlertDialog extends Dialog
{
  public XAlertDialog(Context context, int theme)
  {
    super(context, theme);
  }
}
