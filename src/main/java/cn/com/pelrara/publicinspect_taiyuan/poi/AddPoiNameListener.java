/*
 * Handles the OK button of the add-point dialog. When the name field is null or empty, it shows a
 * toast and leaves the dialog open. Otherwise it stores the activity's current address in a new
 * AddressItem, appends that item to poiList and closes the dialog.
 */
package cn.com.pelrara.publicinspect_taiyuan.poi;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AddressItem;

final class AddPoiNameListener
  implements DialogInterface.OnClickListener
{

  AddPoiNameListener(ChooseMapTouchListener listener)
  {
    this.listener = listener;
  }

  final ChooseMapTouchListener listener;

  public final void onClick(DialogInterface dialog, int arg1)
  {
    // The name is read from the dialogBuilder that the most recent long press stored on the
    // activity. A single space therefore passes this check, and only null or "" are rejected.
    if ((listener.activity.dialogBuilder.getNameText() == null) || ("".equals(listener.activity.dialogBuilder.getNameText())))
    {
      // The dialog is not dismissed here.
      Toast.makeText(listener.activity, "兴趣点名称不能为空", Toast.LENGTH_LONG).show();
    }
    else
    {
      // Only the address is copied into the item, not the typed name, so the entry matches
      // whatever address text the activity holds right now.
      AddressItem poi = new AddressItem();
      poi.setAddress(listener.activity.address);
      listener.activity.poiList.add(poi);
      dialog.dismiss();
    }
  }
}
