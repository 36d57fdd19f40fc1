/*
 * Horizontal loading indicator built entirely in code: a small platform spinner followed by the
 * loading string. Both are centred in whatever space the view gets. There is no state or API
 * beyond the constructors.
 */
package cn.com.pelrara.publicinspect_taiyuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;

/**
 * Loading indicator: a small spinner followed by the loading caption.
 */
public class ProgressBarWithText extends LinearLayout
{
  public ProgressBarWithText(Context context)
  {
    super(context);
    init(context);
  }

  public ProgressBarWithText(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }

  private void init(Context context)
  {
    setOrientation(HORIZONTAL);
    // Centres the pair inside the row as a group.
    setGravity(Gravity.CENTER);
    ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
    addView(bar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    TextView text = new TextView(context);
    text.setText(R.string.widget_loading);
    // The 8 is in raw pixels, not dp, so the gap does not scale with screen density.
    text.setPadding(8, 0, 0, 0);
    addView(text, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }
}
