/*
 * Starts the add-point flow when the user long-presses the map; taps and double taps do nothing. A
 * long press hides the hint, sets the geocoding flag, posts a task that shows loading text, and
 * opens a confirm dialog whose OK and Cancel listeners get this object back. It then starts
 * reverse geocoding for the pressed point and drops a new marker there. The dialog builder, center
 * point and new marker are all stored on the activity, so the dialog listeners can read them
 * later.
 */
package cn.com.pelrara.publicinspect_taiyuan.poi;

import android.os.Handler;
import android.view.View;

import cn.com.pelrara.publicinspect_taiyuan.widget.ConfirmEditDialogBuilder;

import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

final class ChooseMapTouchListener
  implements MKMapTouchListener
{
  ChooseMapTouchListener(ChoosePoiActivity activity, Handler handler)
  {
    this.activity = activity;
    this.handler = handler;
  }

  final ChoosePoiActivity activity;
  final Handler handler;

  public final void onMapDoubleClick(GeoPoint geopoint) {
  }

  public final void onMapClick(GeoPoint geopoint)
  {
  }

  public final void onMapLongClick(GeoPoint geopoint)
  {
    // Clearing showTip records that the hint has been dismissed, so it is not treated as visible
    // any more.
    activity.tipText.setVisibility(View.INVISIBLE);
    activity.showTip = false;

    // While isGeocoding is true, the activity's confirm button only shows a "please wait" toast.
    activity.isGeocoding = true;
    // The loading text is posted to the handler rather than set directly, so it runs on the
    // handler's thread after this callback returns.
    handler.post(new LoadingTextTask(this));

    activity.centerPoint = geopoint;

    // A new builder is made on each long press and replaces the old one on the activity, because
    // AddPoiNameListener reads the name from activity.dialogBuilder.
    activity.dialogBuilder = new ConfirmEditDialogBuilder(activity);
    activity.dialogBuilder.setTitle("新增兴趣点")
      .setMessage("正在加载数据")
      .setOkButton(new AddPoiNameListener(this))
      .setCancelButton(new RemoveMarkerListener(this))
      .create()
      .show();

    //活动开始收集数据，逆地址编码，通过回调触发后续事件
    activity.mkSearch.reverseGeocode(geopoint);
    // poiItem is replaced by each new marker. RemoveMarkerListener removes activity.poiItem, so
    // Cancel only ever removes the latest marker.
    activity.poiItem = new OverlayItem(geopoint, "", "");
    activity.poiOverlay.addItem(activity.poiItem);
    activity.mapView.refresh();
  }
}
