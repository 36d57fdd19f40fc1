package cn.com.pelrara.publicinspect_taiyuan.widget;

import android.view.View;

/**
 * Told which slide of an AdvertControl was tapped; the slide view's id tells the caller what it shows.
 */
public abstract interface OnUserClickListener
{
  public abstract void OnUserClick(View view);
}
