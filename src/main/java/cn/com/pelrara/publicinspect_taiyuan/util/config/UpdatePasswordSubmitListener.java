/*
 * Handles the submit button on the change-password form. It reads the three fields and clears them
 * at once, so every attempt, valid or not, leaves the form empty. It then checks the two new
 * entries; a mismatch opens an alert dialog rather than a toast. On success it records the new
 * password on the fragment and calls updatePassword.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.PhoneValidator;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.R;

class UpdatePasswordSubmitListener
  implements View.OnClickListener
{
  final UpdatePasswordFragment fragment;

  UpdatePasswordSubmitListener(UpdatePasswordFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.update_btnSubmit:
      String oldPassword = this.fragment.oldPasswordEdit.getText().toString();
      // The new entries are trimmed but the old password is not, so surrounding spaces still count
      // in the old one.
      String newPassword1 = this.fragment.newPassword1Edit.getText().toString().trim();
      String newPassword2 = this.fragment.newPassword2Edit.getText().toString().trim();
      this.fragment.oldPasswordEdit.setText("");
      this.fragment.newPassword1Edit.setText("");
      this.fragment.newPassword2Edit.setText("");
      // Empty entries are rejected, and non-empty entries must pass the character check before the
      // equality test.
      if ((newPassword1.equals("")) || (newPassword2.equals("")) || ((!PhoneValidator.isValidPassword(newPassword1)) || (!PhoneValidator.isValidPassword(newPassword2))))
      {
        AppLog.warn("[UpdatePasswordFragment]", "invalid user name");
        Toast.makeText(this.fragment.getActivity(), "密码只能由汉字、数字、字母、下划线组成", Toast.LENGTH_SHORT).show();
      }
      else if (!newPassword1.equals(newPassword2))
      {
        new AlertDialog.Builder(this.fragment.rootView.getContext()).setIcon(R.drawable.alert_dialog_icon).setTitle(R.string.alert_dialog_title).setMessage("两次密码输入不一致，请重新输入！").setPositiveButton(R.string.alert_dialog_ok, new ConfirmDialogListener(this)).show();
      }
      else
      {
        // Reached when both entries are non-empty and match.
        this.fragment.password = newPassword1;
        // The phone number stored in SP_USER_INFO is used as the user id; if none is stored, an
        // empty string is sent.
        this.fragment.updatePassword(PreferenceUtil.getString("SP_USER_INFO", "USER_INFO_PHONE", ""), oldPassword, newPassword1);
      }
      break;
    default:
      break;
    }
  }
}
