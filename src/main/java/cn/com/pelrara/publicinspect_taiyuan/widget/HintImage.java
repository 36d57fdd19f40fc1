package cn.com.pelrara.publicinspect_taiyuan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator: one dot per page in a centred row, the selected page's dot filled white, the
 * others grey.
 */
public class HintImage extends View
{
  private int size;
  private int selection;
  private int radius;
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public HintImage(Context context)
  {
    super(context);
    init(context);
  }

  public HintImage(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }

  private void init(Context context)
  {
    this.radius = (int)(4 * context.getResources().getDisplayMetrics().density);
  }

  public void setSize(int size)
  {
    this.size = size;
    requestLayout();
    invalidate();
  }

  /**
   * Marks the dot of page index; an index outside the pages marks none.
   */
  public void setSelection(int index)
  {
    this.selection = index;
    invalidate();
  }

  public int getSelection()
  {
    return this.selection;
  }

  /**
   * Radius of each dot in pixels.
   */
  public void setPointRadius(int radius)
  {
    this.radius = radius;
    requestLayout();
    invalidate();
  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int w = this.size * this.radius * 4 + getPaddingLeft() + getPaddingRight();
    int h = this.radius * 2 + getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
  }

  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    int step = this.radius * 4;
    float x = (getWidth() - this.size * step) / 2.0F + this.radius * 2;
    float y = getHeight() / 2.0F;
    for (int i = 0; i < this.size; i++) {
      this.paint.setColor(i == this.selection ? Color.WHITE : Color.GRAY);
      canvas.drawCircle(x + i * step, y, this.radius, this.paint);
    }
  }
}
