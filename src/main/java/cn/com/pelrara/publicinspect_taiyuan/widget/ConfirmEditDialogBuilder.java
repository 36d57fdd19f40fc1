/*
 * Builds a themed dialog with editable name and description fields and an address text, using the
 * same set-then-create pattern as AlertDialogBuilder. create inflates the layout and keeps
 * references to its input views. getNameText and setAddress reach the shown dialog only after
 * create has run. Calling create again replaces those references with the new dialog's views.
 */
package cn.com.pelrara.publicinspect_taiyuan.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.util.config.ActivityPreferences;
import cn.com.pelrara.publicinspect_taiyuan.util.config.ThemeConfig;

public final class ConfirmEditDialogBuilder
{
  private int backgroundColor = Color.rgb(240, 240, 240);
  private int buttonColor = Color.rgb(0, 0, 160);
  private Context context;
  DialogInterface.OnClickListener okListener;
  DialogInterface.OnClickListener cancelListener;
  private String title;
  private String message;
  private String okText;
  private String cancelText;
  /**
   * These three view references are null until create runs. After that they point into the most
   * recently created dialog.
   */
  private TextView addressView;
  private EditText nameInput;
  private EditText descriptionInput;

  public ConfirmEditDialogBuilder(Context context)
  {
    this.context = context;

    // The button colour comes from column 0 of the theme row selected by the stored theme_index.
    int colorRes = ThemeConfig.themeColors[ActivityPreferences.getInt("theme_index")][0];
    this.buttonColor = context.getResources().getColor(colorRes);
  }

  /**
   * Returns null before create. Afterwards it returns whatever has been typed so far into the name
   * field.
   */
  public final String getNameText()
  {
    if (this.nameInput != null) {
      return this.nameInput.getText().toString();
    }
    return null;
  }

  /**
   * Does nothing before create, so an address known before the dialog exists has to go through
   * setMessage instead.
   */
  public final void setAddress(String address)
  {
    if (this.addressView != null)
      this.addressView.setText(address);
  }

  public final ConfirmEditDialogBuilder setMessage(String message)
  {
    this.message = message;
    return this;
  }

  public final ConfirmEditDialogBuilder setTitle(String title)
  {
    this.title = title;
    return this;
  }

  public final ConfirmEditDialogBuilder setOkButton(DialogInterface.OnClickListener listener) {
    this.okText = ((String)this.context.getText(R.string.alert_dialog_ok));
    this.okListener = listener;
    return this;
  }

  public final ConfirmEditDialogBuilder setCancelButton(DialogInterface.OnClickListener listener) {
    this.cancelText = ((String)this.context.getText(R.string.alert_dialog_cancel));
    this.cancelListener = listener;
    return this;
  }

  public final XConfirmEditDialog create() {
    LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    XConfirmEditDialog dialog = new XConfirmEditDialog(this.context, R.style.xprogressdialog);

    View view = inflater.inflate(R.layout.x_confirm_edit_dialog, null);
    this.nameInput = ((EditText)view.findViewById(R.id.et_poiName));
    this.descriptionInput = ((EditText)view.findViewById(R.id.et_poiDes));
    this.addressView = ((TextView)view.findViewById(R.id.tv_address));

    // The background is always the fixed light grey; only the buttons follow the theme.
    view.setBackgroundColor(this.backgroundColor);
    ((TextView)view.findViewById(R.id.id_dialog_title)).setText(this.title);
    Button button;
    // Buttons that were never set are hidden. A set button with a null listener stays visible but
    // has no click handler.
    if (this.okText != null) {
      button = (Button)view.findViewById(R.id.id_button_ok);
      button.setText(this.okText);
      button.setBackgroundColor(this.buttonColor);
      if (this.okListener != null)
        button.setOnClickListener(new XConfirmEditDialogOkClickListener(this, dialog));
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
        button.setOnClickListener(new XConfirmEditDialogCancelClickListener(this, dialog));
    }
    else
    {
      view.findViewById(R.id.id_button_cancel).setVisibility(View.GONE);
    }

    // The message is written into the address view, not a separate message view, and a later
    // setAddress call replaces it.
    if (this.message != null) {
      this.addressView.setText(this.message);
    }

    dialog.setContentView(view);
    return dialog;
  }
}
