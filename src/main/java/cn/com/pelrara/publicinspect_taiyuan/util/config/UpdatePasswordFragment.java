/*
 * Shows the change-password form and reports the server's answer. onCreate inflates the layout
 * once and wires up the back and submit buttons, and onCreateView returns that same view.
 * UpdatePasswordSubmitListener validates the input and calls updatePassword, which starts
 * UpdatePasswordTask and shows a progress dialog. update then reads the result table and shows a
 * toast; because it dismisses progressDialog, it must only run after updatePassword.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.BaseFragment;
import cn.com.pelrara.publicinspect_taiyuan.NavAction;
import cn.com.pelrara.publicinspect_taiyuan.R;

import java.util.Hashtable;

public class UpdatePasswordFragment extends BaseFragment
{
  /**
   * Holds the new password once the submit listener has accepted it.
   */
  String password;
  EditText oldPasswordEdit;
  EditText newPassword1Edit;
  EditText newPassword2Edit;
  private Button submitButton;
  private View.OnClickListener submitListener;
  private ProgressDialog progressDialog;
  private AsyncTask updateTask = null;
  /**
   * Starts empty; update reads the keys iSuccess, nCode and strReason from this table.
   */
  Hashtable result = new Hashtable();
  ViewGroup rootView;

  public ViewGroup onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    super.onCreateView(inflater, container, savedInstanceState);
    // The view is built in onCreate, so every call returns the same instance.
    return this.rootView;
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.rootView = ((ViewGroup)LayoutInflater.from(getActivity()).inflate(R.layout.password_update, null));
    Button backButton = (Button)this.rootView.findViewById(R.id.backButton);
    backButton.setOnClickListener(new UpdatePasswordBackListener(this));
    // The back button's label is the title of the navigation entry that addBackButton returns.
    backButton.setText(getMainActivity().addBackButton(new NavAction("关于", null)).title);
    this.oldPasswordEdit = ((EditText)this.rootView.findViewById(R.id.txt_old_password));
    this.newPassword1Edit = ((EditText)this.rootView.findViewById(R.id.txt_new_password1));
    this.newPassword2Edit = ((EditText)this.rootView.findViewById(R.id.txt_new_password2));
    this.submitButton = ((Button)this.rootView.findViewById(R.id.update_btnSubmit));
    this.submitListener = new UpdatePasswordSubmitListener(this);
    this.submitButton.setOnClickListener(this.submitListener);
  }

  public void updatePassword(String userId, String oldPassword, String newPassword)
  {
    PasswordUpdater updater = new PasswordUpdater();
    this.updateTask = new UpdatePasswordTask(this, updater, userId, oldPassword, newPassword);
    this.updateTask.execute();
    this.progressDialog = ProgressDialog.show(getActivity(), "请稍候...", "正在修改,请稍候...", true);
  }

  public Boolean update()
  {
    Boolean success = Boolean.valueOf(true);
    this.progressDialog.dismiss();
    // A null table, or one without iSuccess, is reported as a parse failure and returns false.
    if ((this.result != null) && (this.result.containsKey("iSuccess")))
    {
      if (((Boolean)this.result.get("iSuccess")).booleanValue())
      {
        Toast.makeText(getActivity(), "修改密码成功.", Toast.LENGTH_SHORT).show();
      }
      else
      {
        // When iSuccess is false, nCode must hold an Integer and strReason a String, or these
        // casts throw.
        int errorCode = ((Integer)this.result.get("nCode")).intValue();
        String reason = (String)this.result.get("strReason");
        AppLog.error("[UpdatePasswordFragment]", "Error code:" + errorCode);
        AppLog.error("[UpdatePasswordFragment]", "更新失败原因:" + reason);
        success = Boolean.valueOf(false);
        // Only codes -1, 1 and 2 show the server's reason to the user; any other code is only
        // logged before false is returned.
        switch (errorCode)
        {
        case -1:
        case 1:
        case 2:
          Toast.makeText(getActivity(), reason, Toast.LENGTH_SHORT).show();
          break;
        }
      }
    }
    else
    {
      Toast.makeText(getActivity(), "解析登录结果错误,无法修改密码.", Toast.LENGTH_SHORT).show();
      AppLog.debug("[UpdatePasswordFragment]", "登录结果Hashtable不包含KEY_PASS.");
      success = Boolean.valueOf(false);
    }
    return success;
  }
}
