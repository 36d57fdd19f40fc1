/*
 * Leaves the password screen by popping the host activity's back stack when the back button is
 * tapped.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.view.View;

class UpdatePasswordBackListener
  implements View.OnClickListener
{
  final UpdatePasswordFragment fragment;

  UpdatePasswordBackListener(UpdatePasswordFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    this.fragment.getMainActivity().popBackStack();
  }
}
