package cn.com.pelrara.publicinspect_taiyuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * On/off switch of the report form: a check box that toggles on tap and tells its
 * OnCheckedChangeListener.
 */
public class SwitchButton extends CheckBox
{
  public SwitchButton(Context context)
  {
    super(context);
  }

  public SwitchButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public SwitchButton(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
}
