/*
 * Animation listener that hides the given container once the animation finishes, setting it to
 * GONE so it no longer takes layout space; the start and repeat callbacks do nothing.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

final class HideAnimationListener
  implements Animation.AnimationListener
{
  final CheckTaskActivity activity;
  final ViewGroup container;

  HideAnimationListener(CheckTaskActivity paramPatrolTaskActivity, ViewGroup paramnViewGroup)
  {
    this.activity = paramPatrolTaskActivity;
    this.container = paramnViewGroup;
  }

  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
    this.container.setVisibility(View.GONE);
  }

  @Override
  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public final void onAnimationStart(Animation paramAnimation)
  {

  }
}
