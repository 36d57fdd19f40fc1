/*
 * Route overlay whose taps select a route step: the tap centres the map on that step, marks it and
 * shows its text in the step panel.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.app.Activity;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;

final class RouteStepOverlay extends RouteOverlay {
    final RouteMapActivity activity;


    RouteStepOverlay(RouteMapActivity activity, Activity hostActivity, MapView mapView) {
        super(hostActivity, mapView);
        this.activity=activity;
    }

    /**
     * Maps the tap index to a step index. With 5 steps, 0 or less gives 0, 3 gives 2, 5 gives 4,
     * and 6 or more is clamped to 4.
     */
    @Override
    protected final boolean onTap(int i) {
        //修改当前路段
        if (i <= 0) {
            activity.currentStepIndex = 0;
        } else if (i > activity.currentRoute.getNumSteps()) {
            activity.currentStepIndex = activity.currentRoute.getNumSteps() - 1;
        } else {
            activity.currentStepIndex = (i - 1);
        }
        //移动地图到当前路段
        activity.mapView.getController().animateTo(activity.currentRoute.getStep(activity.currentStepIndex).getPoint());
        //显示节点
        this.activity.showStepMarker(activity.currentRoute.getStep(activity.currentStepIndex));
        //显示Panel详情
        activity.stepDetailView.setVisibility(View.VISIBLE);
        activity.stepContentText.setText(activity.currentRoute.getStep(activity.currentStepIndex).getContent());

        // Returning true reports the tap as handled.
        return true;
    }
}
