/*
 * Turns a two-finger pinch on one view into zoomIn or zoomOut calls on a subclass. The constructor
 * attaches a touch listener that tracks a gesture mode and the spacing between the first two
 * pointers. The list of views is static and shared; it is created on first use and filled by
 * subclasses.
 */
package com.jaltero.yq.widget;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public abstract class MyZoomView<V extends View> {

	private static final int MODE_NONE = 0;
	private static final int MODE_DRAG = 1;
	private static final int MODE_ZOOM = 2;

	int touchMode = 0;
	float startDistance, endDistance;

	protected abstract void zoomOut();

	protected abstract void zoomIn();

	public static ArrayList<View> views;

	protected V view;

	public MyZoomView(V view) {
		this.view = view;
		if (views == null)
			views = new ArrayList<View>();
		initTouchListener();
	}

	private void initTouchListener() {
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {

					case MotionEvent.ACTION_DOWN:
						touchMode = MODE_DRAG;
						break;
					case MotionEvent.ACTION_UP:
						touchMode = MODE_NONE;
						break;
					case MotionEvent.ACTION_POINTER_DOWN:
						// Stops the parent from intercepting while two fingers are down;
						// ACTION_POINTER_UP allows it again.
						v.getParent().requestDisallowInterceptTouchEvent(true);
						startDistance = getSpacing(event);
						// Fingers closer than 15 px do not start a zoom.
						if (startDistance > 15f) {
							touchMode = MODE_ZOOM;
						}
						break;
					case MotionEvent.ACTION_POINTER_UP:
						v.getParent().requestDisallowInterceptTouchEvent(false);
						if (touchMode == MODE_ZOOM) {
							endDistance = getSpacing(event);
							// The spacing must change by more than 75 px: from a start of 100,
							// ending at 200 zooms in, 20 zooms out, and 150 does nothing.
							if (endDistance > startDistance + 75f) {
								zoomIn();
							}
							if (endDistance < startDistance - 75f) {
								zoomOut();
							}
						}
						break;
					default:
						break;
				}
				// Returning false leaves the event to the view's own handling.
				return false;
			}

			// 计算两指之间的距离
			private float getSpacing(MotionEvent event) {
				float x = 0;
				float y = 0;
				// If reading a pointer throws, the trace is printed and any difference not yet
				// computed stays 0.
				try {
					x = event.getX(0) - event.getX(1);
					y = event.getY(0) - event.getY(1);
				} catch (Exception e) {
					e.printStackTrace();

				}
				return (float) Math.sqrt(x * x + y * y);
			}
		});
	}

}
