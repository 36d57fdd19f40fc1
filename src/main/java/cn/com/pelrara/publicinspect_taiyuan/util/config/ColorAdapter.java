package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect_taiyuan.R;

/**
 * One cell per ThemeConfig.themeColors row. The position is the value stored as "theme_index".
 */
class ColorAdapter extends BaseAdapter
{
  final ColorDialogFragment fragment;

  ColorAdapter(ColorDialogFragment paramColorDialogFragment)
  {
    this.fragment = paramColorDialogFragment;
  }

  public int getCount()
  {
    return ThemeConfig.themeColors.length;
  }

  public Object getItem(int paramInt)
  {
    return ThemeConfig.themeColors[paramInt];
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null)
    {
      paramView = View.inflate(this.fragment.getActivity(), R.layout.item_color, null);
    }
    // Each drawable is built once per position and then reused, even when cells are recycled.
    if (!this.fragment.colorDrawableCache.containsKey(String.valueOf(paramInt)))
    {
      // Only the first resource id of each themeColors row is used for the swatch.
      ColorDrawable localColorDrawable = new ColorDrawable(this.fragment.getResources().getColor(ThemeConfig.themeColors[paramInt][0]));
      this.fragment.colorDrawableCache.put(String.valueOf(paramInt), localColorDrawable);
    }
    ImageView localImageView1 = (ImageView)paramView.findViewById(R.id.imageColor);
    localImageView1.setImageDrawable((Drawable)this.fragment.colorDrawableCache.get(String.valueOf(paramInt)));
    ImageView localImageView2 = (ImageView)paramView.findViewById(R.id.imageSelected);
    // The check mark shows only on the saved theme. 0 is VISIBLE and 8 is GONE.
    if (ActivityPreferences.getInt("theme_index") == paramInt)
    {
      localImageView2.setVisibility(0);
    }
    else
    {
      localImageView2.setVisibility(8);
    }
    return paramView;
  }
}
