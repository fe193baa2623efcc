/*
 * Stand-in for the Baidu map SDK's MapView (the SDK is not served): a plain ViewGroup that draws
 * no map tiles. It draws its overlays under its children, places each child at the GeoPoint of its
 * MapView.LayoutParams through a linear projection around the map centre, and hands taps to its
 * overlays.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	private static final int MIN_ZOOM = 3;
	private static final int MAX_ZOOM = 18;

	/** Beijing, where the map opens. */
	GeoPoint center = new GeoPoint(39915000, 116404000);
	/** The level at which the app's 1000 m search around the centre fits a 320 px wide view. */
	private int zoom = 14;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * There are no zoom controls to show.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	/**
	 * Overlays are never hidden, zooming or not.
	 */
	public void setDrawOverlayWhenZooming(boolean on) {
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getZoomLevel() {
		return zoom;
	}

	public int getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	public int getMinZoomLevel() {
		return MIN_ZOOM;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	/** Pixels per millionth of a degree: the world's 360 degrees span 256 * 2^zoom pixels. */
	private double scale() {
		return (256 << zoom) / 360e6;
	}

	int pixelX(GeoPoint p) {
		return getWidth() / 2 + (int) Math.round((p.getLongitudeE6() - center.getLongitudeE6()) * scale());
	}

	int pixelY(GeoPoint p) {
		return getHeight() / 2 - (int) Math.round((p.getLatitudeE6() - center.getLatitudeE6()) * scale());
	}

	/**
	 * The overlays in list order, then the children above them.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this);
		}
		super.dispatchDraw(canvas);
	}

	/**
	 * A route as a blue line through its points.
	 */
	void drawRoute(Canvas canvas, MKRoute route) {
		Path path = new Path();
		for (int i = 0; i < route.points.length; i++) {
			if (i == 0) {
				path.moveTo(pixelX(route.points[i]), pixelY(route.points[i]));
			} else {
				path.lineTo(pixelX(route.points[i]), pixelY(route.points[i]));
			}
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
		paint.setColor(Color.BLUE);
		canvas.drawPath(path, paint);
	}

	/**
	 * A tap (press and release) goes to the overlays, topmost first, until one handles it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint p = new GeoPoint(
					center.getLatitudeE6() - (int) Math.round((event.getY() - getHeight() / 2) / scale()),
					center.getLongitudeE6() + (int) Math.round((event.getX() - getWidth() / 2) / scale()));
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).onTap(p, this)) {
					break;
				}
			}
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	/**
	 * A child with MapView.LayoutParams sits at its point (the top left corner when it has none),
	 * moved by x and y and aligned there by the alignment's Gravity bits. Other children sit at
	 * the top left corner.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			int x = 0;
			int y = 0;
			if (child.getLayoutParams() instanceof LayoutParams) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				if (lp.point != null) {
					x = pixelX(lp.point);
					y = pixelY(lp.point);
				}
				x += lp.x;
				y += lp.y;
				int horizontal = lp.alignment & Gravity.HORIZONTAL_GRAVITY_MASK;
				int vertical = lp.alignment & Gravity.VERTICAL_GRAVITY_MASK;
				if (horizontal == Gravity.CENTER_HORIZONTAL) {
					x -= w / 2;
				} else if (horizontal == Gravity.RIGHT) {
					x -= w;
				}
				if (vertical == Gravity.CENTER_VERTICAL) {
					y -= h / 2;
				} else if (vertical == Gravity.BOTTOM) {
					y -= h;
				}
			}
			child.layout(x, y, x + w, y + h);
		}
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public GeoPoint point;
		public int x;
		public int y;
		/** Gravity bits, e.g. 81 = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL. */
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
			super(width, height);
			this.point = point;
			this.x = x;
			this.y = y;
			this.alignment = alignment;
		}
	}
}
