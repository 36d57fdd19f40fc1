// Stand-in for the Baidu map SDK's MapView, written for this project. The map renderer is not rebuilt:
// this view keeps its overlays, centre and zoom, draws a plain background, turns taps, double taps and long
// presses into map points (a flat projection around the centre) for the overlays and the touch listener, and
// tells the view listener once the map is loaded (when the view is attached to its window).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View
{
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private GeoPoint center = new GeoPoint(39915000, 116404000);
	private float zoomLevel = 12;
	private MKMapTouchListener touchListener;
	private MKMapViewListener viewListener;
	private MyLocationOverlay locOverlay;
	private boolean loaded;
	private final GestureDetector gestures;

	public MapView(Context context)
	{
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setClickable(true);
		setLongClickable(true);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e)
			{
				tapAt(e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e)
			{
				if (touchListener != null)
				{
					touchListener.onMapDoubleClick(fromPixels(e.getX(), e.getY()));
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e)
			{
				if (touchListener != null)
				{
					touchListener.onMapLongClick(fromPixels(e.getX(), e.getY()));
				}
			}
		});
	}

	public MapController getController()
	{
		return controller;
	}

	public List<Overlay> getOverlays()
	{
		return overlays;
	}

	public void refresh()
	{
		invalidate();
	}

	public float getZoomLevel()
	{
		return zoomLevel;
	}

	public GeoPoint getMapCenter()
	{
		return center;
	}

	public void regMapTouchListner(MKMapTouchListener listener)
	{
		touchListener = listener;
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener)
	{
		viewListener = listener;
		if (loaded)
		{
			post(new Runnable()
			{
				public void run()
				{
					if (viewListener != null)
					{
						viewListener.onMapLoadFinish();
					}
				}
			});
		}
	}

	public void onPause()
	{
	}

	public void onResume()
	{
	}

	/** Lets go of the listeners and overlays; the stand-in holds no native map. */
	public void destroy()
	{
		touchListener = null;
		viewListener = null;
		overlays.clear();
	}

	public void setLocOverlay(MyLocationOverlay overlay)
	{
		locOverlay = overlay;
	}

	void setCenterPoint(GeoPoint point)
	{
		if (point != null)
		{
			center = point;
		}
		invalidate();
	}

	void setZoom(float level)
	{
		zoomLevel = Math.max(3, Math.min(19, level));
		invalidate();
	}

	void animationFinished()
	{
		if (viewListener != null)
		{
			viewListener.onMapAnimationFinish();
			viewListener.onMapMoveFinish();
		}
	}

	/** Pixels per degree at the current zoom (256 pixels show the whole world at zoom 0). */
	double pixelsPerDegree()
	{
		return 256 * Math.pow(2, zoomLevel) / 360.0;
	}

	int viewWidth()
	{
		return getWidth() > 0 ? getWidth() : 480;
	}

	int viewHeight()
	{
		return getHeight() > 0 ? getHeight() : 800;
	}

	GeoPoint fromPixels(float x, float y)
	{
		double ppd = pixelsPerDegree();
		double lat = center.getLatitudeE6() / 1e6 - (y - viewHeight() / 2.0) / ppd;
		double lon = center.getLongitudeE6() / 1e6 + (x - viewWidth() / 2.0) / ppd;
		return new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6));
	}

	float[] toPixels(GeoPoint p)
	{
		double ppd = pixelsPerDegree();
		float x = (float) (viewWidth() / 2.0 + (p.getLongitudeE6() - center.getLongitudeE6()) / 1e6 * ppd);
		float y = (float) (viewHeight() / 2.0 - (p.getLatitudeE6() - center.getLatitudeE6()) / 1e6 * ppd);
		return new float[] { x, y };
	}

	/** A tap goes to the overlays from the top one down; if none takes it, the touch listener gets the point. */
	void tapAt(float x, float y)
	{
		GeoPoint p = fromPixels(x, y);
		for (int i = overlays.size() - 1; i >= 0; i--)
		{
			if (overlays.get(i).dispatchTap(this, x, y, p))
			{
				return;
			}
		}
		if (touchListener != null)
		{
			touchListener.onMapClick(p);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return gestures.onTouchEvent(event);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (!loaded)
		{
			loaded = true;
			post(new Runnable()
			{
				public void run()
				{
					if (viewListener != null)
					{
						viewListener.onMapLoadFinish();
					}
				}
			});
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawColor(Color.rgb(0xE8, 0xEC, 0xE0));
	}
}
