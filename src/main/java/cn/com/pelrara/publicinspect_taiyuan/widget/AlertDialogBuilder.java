/*
 * Builds a themed dialog from a fixed layout. Callers chain the setters to record a title, a
 * message and which buttons to show, then call create, which inflates a fresh view and applies
 * them. The button colour is read from the current theme when the builder is constructed, so a
 * later theme change only affects builders made afterwards. Each create call makes a new dialog,
 * so one builder can be reused.
 */
package cn.com.pelrara.publicinspect_taiyuan.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.util.config.ActivityPreferences;
import cn.com.pelrara.publicinspect_taiyuan.util.config.ThemeConfig;

public final class AlertDialogBuilder
{
  private int backgroundColor = Color.rgb(240, 240, 240);
  private int buttonColor = Color.rgb(0, 0, 160);
  private Context context;
  /**
   * Unlike the other fields, these listeners are package-private, so classes in this package that
   * receive the builder can read them.
   */
  DialogInterface.OnClickListener okListener;
  DialogInterface.OnClickListener cancelListener;
  private String title;
  private String message;
  private String okText;
  private String cancelText;

  public AlertDialogBuilder(Context context)
  {
    this.context = context;

    // The stored theme_index picks a row of ThemeConfig.themeColors, and column 0 holds the colour
    // resource used for both buttons.
    int colorRes = ThemeConfig.themeColors[ActivityPreferences.getInt("theme_index")][0];
    this.buttonColor = context.getResources().getColor(colorRes);
  }

  public final AlertDialogBuilder setMessage(String message) {
    this.message = message;
    return this;
  }

  public final AlertDialogBuilder useDefaultTitle() {
    this.title = ((String)this.context.getText(R.string.alert_dialog_title));
    return this;
  }

  public final AlertDialogBuilder setOkButton(DialogInterface.OnClickListener listener) {
    this.okText = ((String)this.context.getText(R.string.alert_dialog_ok));
    this.okListener = listener;
    return this;
  }

  public final AlertDialogBuilder setCancelButton(DialogInterface.OnClickListener listener) {
    this.cancelText = ((String)this.context.getText(R.string.alert_dialog_cancel));
    this.cancelListener = listener;
    return this;
  }

  public final XAlertDialog create() {
    LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    XAlertDialog dialog = new XAlertDialog(this.context, R.style.xprogressdialog);
    View view = inflater.inflate(R.layout.x_alert_dialog, null);
    view.setBackgroundColor(this.backgroundColor);
    ((TextView)view.findViewById(R.id.id_dialog_title)).setText(this.title);
    Button button;
    // A button whose setter was never called is hidden. A button set with a null listener is still
    // shown but gets no click handler.
    if (this.okText != null) {
      button = (Button)view.findViewById(R.id.id_button_ok);
      button.setText(this.okText);
      button.setBackgroundColor(this.buttonColor);
      if (this.okListener != null)
        button.setOnClickListener(new XAlertDialogOkClickListener(this, dialog));
    }
    else
    {
      view.findViewById(R.id.id_button_ok).setVisibility(View.GONE);
    }
    if (this.cancelText != null) {
      button = (Button)view.findViewById(R.id.id_button_cancel);
      button.setText(this.cancelText);
      button.setBackgroundColor(this.buttonColor);
      if (this.cancelListener != null)
        button.setOnClickListener(new XAlertDialogCancelClickListener(this, dialog));
    }
    else
    {
      view.findViewById(R.id.id_button_cancel).setVisibility(View.GONE);
    }

    // Without a message, the message view keeps whatever text the layout gives it.
    if (this.message != null) {
      ((TextView)view.findViewById(R.id.id_dialog_msg)).setText(this.message);
    }

    dialog.setContentView(view);
    return dialog;
  }
}
