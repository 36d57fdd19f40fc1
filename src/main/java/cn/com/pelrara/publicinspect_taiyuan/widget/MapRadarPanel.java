package cn.com.pelrara.publicinspect_taiyuan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;

/**
 * Radar screen: a square disc whose radius stands for the search radius, with a turning sweep,
 * the result dots (pointLayout, centred on the disc), a tip line, and below them the list of
 * searched types (map_radar_item_list).
 */
public class MapRadarPanel extends LinearLayout
{
  public FrameLayout pointLayout;
  private FrameLayout disc;
  private View sweepView;
  private TextView tipView;
  private int searchRadius = 10000;

  public MapRadarPanel(Context context)
  {
    super(context);
    init(context);
  }

  public MapRadarPanel(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }

  private void init(Context context)
  {
    setOrientation(VERTICAL);
    this.disc = new FrameLayout(context) {
      protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The disc is as tall as it is wide.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
      }
    };
    this.disc.addView(new RingView(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    this.sweepView = new SweepView(context);
    this.disc.addView(this.sweepView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    this.pointLayout = new FrameLayout(context);
    this.disc.addView(this.pointLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    this.tipView = new TextView(context);
    this.tipView.setTextColor(Color.WHITE);
    this.disc.addView(this.tipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    addView(this.disc, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    ListView list = new ListView(context);
    list.setId(R.id.map_radar_item_list);
    addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
  }

  /**
   * Radius in metres that the edge of the disc stands for.
   */
  public void setSearchRadius(int metres)
  {
    this.searchRadius = metres;
  }

  /**
   * Pixels per metre: half the disc's width over the search radius.
   */
  public double getScale()
  {
    return (this.pointLayout.getWidth() / 2.0D) / this.searchRadius;
  }

  public void setRadarTip(String tip)
  {
    this.tipView.setText(tip);
  }

  public void startRadarAnim()
  {
    RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    anim.setDuration(2000);
    anim.setRepeatCount(Animation.INFINITE);
    anim.setInterpolator(new LinearInterpolator());
    this.sweepView.setVisibility(View.VISIBLE);
    this.sweepView.startAnimation(anim);
  }

  public void stopRadarAnim()
  {
    this.sweepView.clearAnimation();
    this.sweepView.setVisibility(View.INVISIBLE);
  }

  public void removeMapRadaroint()
  {
    this.pointLayout.removeAllViews();
  }

  /** Dark disc with rings at a third, two thirds and the full radius. */
  static final class RingView extends View
  {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    RingView(Context context)
    {
      super(context);
    }

    protected void onDraw(Canvas canvas)
    {
      float cx = getWidth() / 2.0F;
      float cy = getHeight() / 2.0F;
      float r = Math.min(cx, cy);
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setColor(Color.rgb(0, 60, 40));
      canvas.drawCircle(cx, cy, r, this.paint);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setColor(Color.rgb(0, 200, 120));
      for (int i = 1; i <= 3; i++)
        canvas.drawCircle(cx, cy, r * i / 3.0F, this.paint);
    }
  }

  /** The turning sweep line from the centre to the edge. */
  static final class SweepView extends View
  {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    SweepView(Context context)
    {
      super(context);
      this.paint.setColor(Color.rgb(120, 255, 180));
      this.paint.setStrokeWidth(3.0F);
    }

    protected void onDraw(Canvas canvas)
    {
      float cx = getWidth() / 2.0F;
      float cy = getHeight() / 2.0F;
      canvas.drawLine(cx, cy, cx, cy - Math.min(cx, cy), this.paint);
    }
  }
}
