/*
 * Vertical container whose only child, infLayout, fills it. Callers add their content into that
 * inner layout through getInfLayout rather than into the panel itself.
 */
package cn.com.pelrara.publicinspect_taiyuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Information panel: a frame whose inner layout takes the caller's content.
 */
public class InfPanel extends LinearLayout
{
  private LinearLayout infLayout;

  public InfPanel(Context context)
  {
    super(context);
    init(context);
  }

  public InfPanel(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }

  private void init(Context context)
  {
    setOrientation(VERTICAL);
    this.infLayout = new LinearLayout(context);
    this.infLayout.setOrientation(VERTICAL);
    // This is added in init, so getInfLayout never returns null after construction.
    addView(this.infLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public LinearLayout getInfLayout()
  {
    return this.infLayout;
  }
}
