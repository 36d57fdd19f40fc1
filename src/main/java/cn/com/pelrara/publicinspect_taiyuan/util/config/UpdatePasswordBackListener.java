package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.view.View;

class UpdatePasswordBackListener
  implements View.OnClickListener
{
  final UpdatePasswordFragment fragment;

  UpdatePasswordBackListener(UpdatePasswordFragment paramUpdatePasswordFragment)
  {
    this.fragment = paramUpdatePasswordFragment;
  }

  /**
   * Back pops the main activity's stack rather than finishing the activity.
   */
  public void onClick(View paramView)
  {
    this.fragment.getMainActivity().popBackStack();
  }
}
