package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

/**
 * The fields are read directly; access$3200 uses only the animation.
 */
public final class SettingsDAO
{
  Context context;
  EditText editText;
  Animation animation;

  // Focuses the view and plays the helper's animation on it
  static void access$3200(SettingsDAO paramSettingsDAO, View paramView)
  {
    paramView.requestFocus();
    // The animation plays on whichever view is passed, not on editText.
    paramView.startAnimation(paramSettingsDAO.animation);
  }
}
