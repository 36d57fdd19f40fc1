package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import cn.com.pelrara.publicinspect_taiyuan.R;

/**
 * The fields are read directly; focusAndShake uses only the animation.
 */
public final class SettingsDAO
{
  Context context;
  EditText editText;
  Animation animation;

  public SettingsDAO(Context context)
  {
    this.context = context;
    this.animation = AnimationUtils.loadAnimation(context, R.anim.shake);
  }

  /**
   * Server address dialog: OK (ServerUrlSaveListener) saves a valid address and closes, Cancel (ServerDialogCancelListener)
   * closes. The buttons are bound after show() so that a rejected address keeps the dialog open.
   */
  public AlertDialog showServerDialog()
  {
    this.editText = new EditText(this.context);
    this.editText.setText(AppConfig.getServerUrl());
    AlertDialog dialog = new AlertDialog.Builder(this.context).setTitle("服务器地址").setView(this.editText)
        .setPositiveButton(R.string.button_positive, null).setNegativeButton(R.string.button_negative, null).create();
    dialog.show();
    ServerUrlSaveListener okListener = new ServerUrlSaveListener();
    okListener.dialog = dialog;
    okListener.settingsDao = this;
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(okListener);
    ServerDialogCancelListener cancelListener = new ServerDialogCancelListener();
    cancelListener.dialog = dialog;
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(cancelListener);
    return dialog;
  }

  // Focuses the view and plays the helper's animation on it
  static void focusAndShake(SettingsDAO settingsDao, View view)
  {
    view.requestFocus();
    // The animation plays on whichever view is passed, not on editText.
    view.startAnimation(settingsDao.animation);
  }
}
