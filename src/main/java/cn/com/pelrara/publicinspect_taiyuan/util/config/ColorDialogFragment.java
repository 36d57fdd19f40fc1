/*
 * Dialog for picking a theme colour from a grid. launch removes any fragment under the same tag
 * before showing a new one, so only one copy is shown. onCreateDialog puts a ColorAdapter in the
 * grid and adds a button that only closes the dialog. Picking a colour other than the stored
 * theme_index saves it, dismisses the dialog and asks MainActivity to recolour its title bars.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;

import java.util.HashMap;
import java.util.Map;

public class ColorDialogFragment extends DialogFragment
  implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
  /**
   * Position-string to ColorDrawable cache, filled by ColorAdapter; it is dropped together with
   * this instance.
   */
  Map colorDrawableCache = new HashMap();

  public static ColorDialogFragment newInstance()
  {
    return new ColorDialogFragment();
  }

  public static void launch(FragmentActivity activity)
  {
    // The old fragment is found by the same tag that show uses below, so a repeated launch
    // replaces the dialog instead of stacking another.
    Fragment oldFragment = activity.getSupportFragmentManager().findFragmentByTag("ColorDialogFragment");
    if (oldFragment != null)
    {
      activity.getSupportFragmentManager().beginTransaction().remove(oldFragment).commit();
    }

    newInstance().show(activity.getSupportFragmentManager(), "ColorDialogFragment");
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    setCancelable(true);
    View contentView = View.inflate(getActivity(), R.layout.ui_setting_colors_dialog, null);
    GridView grid = (GridView)contentView.findViewById(R.id.grid);
    grid.setAdapter(new ColorAdapter(this));
    grid.setOnItemClickListener(this);
    grid.setOnItemClickListener(this);
    // The positive button carries a null listener, so pressing it only closes the dialog.
    return new AlertDialog.Builder(getActivity()).setView(contentView).setPositiveButton("取消", null).create();
  }

  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Tapping the theme that is already saved just closes the dialog, without writing the
    // preference or recolouring.
    if (position == ActivityPreferences.getInt("theme_index"))
    {
      dismiss();
    }
    else
    {
      ActivityPreferences.putInt("theme_index", position);
      dismiss();
      ((MainActivity)getActivity()).setTitleBackgroundColor();
      ((MainActivity)getActivity()).setMoreTitleColor();
    }
  }

  /**
   * Returning false leaves a long press unconsumed.
   */
  public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
  {
    return false;
  }
}
