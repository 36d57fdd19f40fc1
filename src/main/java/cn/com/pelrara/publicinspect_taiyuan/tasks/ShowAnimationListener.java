/*
 * Animation listener that makes the given container VISIBLE only once the animation has finished,
 * so until then the container keeps whatever visibility it had; the start and repeat callbacks do
 * nothing.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

final class ShowAnimationListener
  implements Animation.AnimationListener
{
  final CheckTaskActivity activity;
  final ViewGroup container;

  ShowAnimationListener(CheckTaskActivity paramPatrolTaskActivity, ViewGroup paramnViewGroup)
  {
    this.activity = paramPatrolTaskActivity;
    this.container = paramnViewGroup;
  }

  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
    this.container.setVisibility(View.VISIBLE);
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
