package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.content.DialogInterface;

import com.baidu.mapapi.navi.BaiduMapNavigation;

/**
 * 查询路线路径监听器点击确认按钮的监听器
 */
final class RouteNavigateYesListener implements DialogInterface.OnClickListener {
    final RouteMapActivity owner;

    RouteNavigateYesListener(RouteMapActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is closed first, then owner is passed on to fetch the latest Baidu Map app.
        dialog.dismiss();
        //跳转至百度地图下载页面
        BaiduMapNavigation.GetLatestBaiduMapApp(owner);
    }

}
