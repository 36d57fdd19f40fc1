/*
 * Draws a single dot for one plotted search result, placed at a pixel offset from the centre of
 * its parent. RadarPointRefreshTask and RadarResultUpdater build each dot with the coordinate
 * constructor, add it to the panel's point layout, make it visible and start the breathing-in
 * animation. The paint and both animations are static and shared by every instance. The animations
 * are loaded by the first coordinate constructor call. The other constructors leave both offsets
 * at 0 and load nothing. The nested click listener only logs the dot's offsets.
 */
package cn.com.pelrara.publicinspect_taiyuan.radar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.R;

public class MapRadarPoint extends View {
	
	
	/** 画点 */
	private static Paint circlePaint = new Paint();

    private ViewGroup parentLayout; 

    private float radarX;
    private float radarY;

    /**
     * Shared animations; callers start breathingInAnim on each new dot, so at least one dot must
     * come from the coordinate constructor first.
     */
    public static Animation breathingOutAnim;	
    public static Animation breathingInAnim;	
    
    String tag = "MapRadarPoint";

	static {
		circlePaint.setColor(Color.argb(200, 230, 230, 230));
		circlePaint.setAntiAlias(true);
	}
	
	public MapRadarPoint(Context context) {
        super(context);
    }

	public MapRadarPoint(Context context, float pointX,float pointY) {
        super(context);
        // Starts hidden; the callers make the dot visible after adding it to the layout.
        setVisibility(View.GONE);
        // Only breathingInAnim is tested, and both animations are loaded together, so both are set
        // after the first call.
        if(breathingInAnim == null){
           breathingOutAnim = AnimationUtils.loadAnimation(context, R.anim.map_radar_breathing_out);
           breathingInAnim = AnimationUtils.loadAnimation(context, R.anim.map_radar_breathing_in);
        }

        radarX = pointX;
        radarY = pointY;
    }

	public MapRadarPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	public MapRadarPoint(Context context, AttributeSet attrs,int  defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {

    	super.onDraw(canvas);
    	// The centre is taken from the parent's edges, which are in the parent's own container
    	// coordinates.
    	int left = ((ViewGroup)this.getParent()).getLeft();
    	int right = ((ViewGroup)this.getParent()).getRight();
    	int top = ((ViewGroup)this.getParent()).getTop();
    	int bottom = ((ViewGroup)this.getParent()).getBottom();
		canvas.save();
		// Example: parent edges left 0, right 600, top 0, bottom 400 move the origin by (300,
		// 200), so an offset of (0, 0) is drawn there; odd sums lose a half pixel to integer
		// division.
		canvas.translate((left+right)/2, (bottom+top)/2);
		//指定点的中心点坐标
		canvas.drawCircle(radarX, radarY, 4, circlePaint);
		canvas.restore();

    }
    /**
     * 获取X坐标
     * @return
     */
   public double  getRadarX(){
    	// The float offset is widened to double.
    	return radarX;
    }
   /**
    * 设置X坐标
    */
   public void setRadarX(float radarX1){
	   this.radarX = radarX1;
    }
    /**
     * 获取Y坐标
     * @return
     */
   public double getRadarY(){
    	return radarY;
    }
   /** 
    * 设置Y坐标
    */
   public void setRadarY(float radarY1){
	   this.radarY = radarY1;
   }  
    public  ViewGroup getParentLayOut(){
    	return parentLayout;
    }
    public  void setParent(ViewGroup parentLayout2){
    	// Only stores the reference; onDraw uses getParent, not this field.
    	this.parentLayout = parentLayout2;
    }  
    
	/**
     * 雷达点的点击监听
     */
	public static class RadarPointClickListener implements OnClickListener{
		
		final MapRadarPoint entity;
		public RadarPointClickListener(MapRadarPoint entity){
			
			this.entity = entity;
		}

		@Override
		public void onClick(View v) {
			AppLog.debug(entity.tag, "i am clicked!"+" "+entity.getRadarX()+","+entity.getRadarY());
		}
		
	}
}
