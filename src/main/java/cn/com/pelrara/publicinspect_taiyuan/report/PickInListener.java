/*
 * Animation listener that sets the panel to GONE when the animation ends, so the panel stays
 * visible while it animates and afterwards frees its layout space. Start and repeat events are
 * ignored.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * 收回动画结束时隐藏选择面板。
 */
final class PickInListener implements Animation.AnimationListener {
    final ReportActivity activity;
    final ViewGroup panel;

    PickInListener(ReportActivity activity, ViewGroup panel) {
        this.activity = activity;
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
