/*
 * Runs when SelectFragment's slide-out animation ends. It hides the lamp view and list, then pops
 * the fragment back stack, so the panel is removed only after the animation has played.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.view.View;
import android.view.animation.Animation;

final class PopBackAnimationListener implements Animation.AnimationListener {
    final SelectFragment fragment;

    PopBackAnimationListener(SelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.lampView.setVisibility(View.INVISIBLE);
        fragment.listLayout.setVisibility(View.INVISIBLE);
        fragment.getFragmentManager().popBackStack();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
