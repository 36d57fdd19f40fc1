/*
 * Animation listener that makes the panel VISIBLE only when the animation ends. Start and repeat
 * events do nothing, so the panel keeps its earlier visibility while the animation runs.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * 收起动画结束时显示选择面板。
 */
final class PickOutListener implements Animation.AnimationListener {
    final ReportActivity activity;
    final ViewGroup panel;

    PickOutListener(ReportActivity activity, ViewGroup panel) {
        this.activity = activity;
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
