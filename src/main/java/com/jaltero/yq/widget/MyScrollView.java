/*
 * A ScrollView that hands a touch gesture to its children once the gesture turns horizontal. A
 * static flag, shared by every instance, is cleared by the gesture detector when sideways motion
 * wins and is set again on each ACTION_UP.
 */
package com.jaltero.yq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 禁用水平滚动的scrollview
 *
 */
public class MyScrollView extends ScrollView {
	public static boolean interceptEnabled;
	private GestureDetector gestureDetector;
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(new YScrollDetector());
		interceptEnabled = true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			interceptEnabled = true;
		}

		// Intercepts only when the ScrollView itself would and the flag still allows it; because
		// && short-circuits, the detector sees the event only when super returns true.
		return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);

	}

	float downX, downY, lastX, lastY;
	View.OnTouchListener touchListener;

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// Once cleared, the flag stays false for the rest of the gesture; distanceX 10 with
			// distanceY 3 clears it, while equal distances keep it set.
			if (interceptEnabled) {
				if (Math.abs(distanceY) < Math.abs(distanceX)) {
					interceptEnabled = false;
				} else {
					interceptEnabled = true;
				}
			}
			return interceptEnabled;
		}
	}

}
