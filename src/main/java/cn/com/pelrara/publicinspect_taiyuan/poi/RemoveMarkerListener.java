/*
 * Handles Cancel in the add-point dialog: it removes the marker from the latest long press and
 * closes the dialog.
 */
package cn.com.pelrara.publicinspect_taiyuan.poi;

import android.content.DialogInterface;

final class RemoveMarkerListener
  implements DialogInterface.OnClickListener
{
  RemoveMarkerListener(ChooseMapTouchListener listener)
  {
    this.listener = listener;
  }

  final ChooseMapTouchListener listener;

  public final void onClick(DialogInterface dialog, int arg1)
  {
    // Removes whatever activity.poiItem currently is, so only the most recent marker is removed,
    // even after several long presses.
    listener.activity.poiOverlay.removeItem(listener.activity.poiItem);
    dialog.dismiss();
  }
}
