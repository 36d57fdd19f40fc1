/*
 * Cancels the server-address dialog; the dialog field has to be assigned before the first click.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.app.AlertDialog;
import android.view.View;

class ServerDialogCancelListener
  implements View.OnClickListener
{
  AlertDialog dialog;

  public void onClick(View view)
  {
    this.dialog.cancel();
  }
}
