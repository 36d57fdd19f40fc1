/*
 * Grid adapter for ColorDialogFragment with one cell per row of ThemeConfig.themeColors. Each cell
 * shows a ColorDrawable built from the row's first colour resource and a check mark. Drawables are
 * cached in the fragment's colorDrawableCache under the position as a string, so each position is
 * built once per dialog instance.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect_taiyuan.R;

class ColorAdapter extends BaseAdapter
{
  final ColorDialogFragment fragment;

  ColorAdapter(ColorDialogFragment fragment)
  {
    this.fragment = fragment;
  }

  public int getCount()
  {
    return ThemeConfig.themeColors.length;
  }

  public Object getItem(int position)
  {
    return ThemeConfig.themeColors[position];
  }

  /**
   * The row id is just the position, matching the index stored as theme_index.
   */
  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      convertView = View.inflate(this.fragment.getActivity(), R.layout.item_color, null);
    }
    // The key is the position as text, for example position 3 uses "3", so later calls reuse the
    // same drawable.
    if (!this.fragment.colorDrawableCache.containsKey(String.valueOf(position)))
    {
      // Only column 0 of the colour row is read, and it is resolved as a colour resource id.
      ColorDrawable colorDrawable = new ColorDrawable(this.fragment.getResources().getColor(ThemeConfig.themeColors[position][0]));
      this.fragment.colorDrawableCache.put(String.valueOf(position), colorDrawable);
    }
    ImageView colorImage = (ImageView)convertView.findViewById(R.id.imageColor);
    colorImage.setImageDrawable((Drawable)this.fragment.colorDrawableCache.get(String.valueOf(position)));
    ImageView selectedImage = (ImageView)convertView.findViewById(R.id.imageSelected);
    // The check mark shows only on the saved theme.
    if (ActivityPreferences.getInt("theme_index") == position)
    {
      selectedImage.setVisibility(View.VISIBLE);
    }
    else
    {
      selectedImage.setVisibility(View.GONE);
    }
    return convertView;
  }
}
