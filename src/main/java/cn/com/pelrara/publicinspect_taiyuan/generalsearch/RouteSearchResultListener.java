package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.search.MKDrivingRouteResult;

/**
 *驾车路线查询结果回调
 */
final class RouteSearchResultListener implements DrivingRouteCallback {
    final RouteMapActivity activity;

    RouteSearchResultListener(RouteMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrivingRouteResult(MKDrivingRouteResult res, int error) {
        Log.i(RouteMapActivity.TAG, "[mSearch.onGetDrivingRouteResult]");
        // 错误码4时不做任何提示
        if (error == 4) {
            return;
        }
        if (error != 0 || res == null) {
            Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        // The route panel and its step buttons become visible only after a successful result, before the result is
        // handed to the activity.
        activity.routePlanView.setVisibility(View.VISIBLE);
        activity.prevStepButton.setVisibility(View.VISIBLE);
        activity.nextStepButton.setVisibility(View.VISIBLE);

        RouteMapActivity.showDrivingRoute(activity, res);

        RouteMapActivity.addMarkerOverlay(activity);
    }
}
