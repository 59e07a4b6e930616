/*
 * Controls the font size of a list of TextViews through a zoom gesture and double tap, and saves
 * the size in shared preferences under detail_font_size. The size is held in the static
 * MyZoomTextView.textSize, so it is shared across all instances. The constructor loads it (default
 * 18) and applies it. bindZoomView steps the size between 14, 18 and 22, and the double-tap
 * listener cycles through the same values. initGestureDetector must be called before onTouchEvent
 * does anything, and onTouchEvent resets scrollDirection before each event so onScroll can
 * classify the drag.
 */
package com.jaltero.yq.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.personal.util.SharedPreferencesUtil;
import com.personal.util.StringUtils;
import com.jaltero.widget.TitlebarView;
import com.jaltero.yq.widget.MyZoomTextView;
import com.jaltero.yq.widget.MyZoomView;

import java.util.ArrayList;

public class ZoomTextViewController {

	Context context;
	Activity activity;
	MyZoomTextView zoomTextView;
	// 触摸后识别的滑动方向
	public int scrollDirection;
	// gesture detector
	public GestureDetector gestureDetector;

	TitlebarView titlebar;
	ArrayList<TextView> textViews;

	public ZoomTextViewController(Activity activity, TitlebarView titlebar, ArrayList<TextView> textViews) {
		this.context = activity;
		this.activity = activity;
		this.titlebar = titlebar;
		this.textViews = textViews;
		// The saved string is parsed with StringUtils.toFloat, and "18.0" is used when nothing has
		// been stored yet.
		MyZoomTextView.textSize = StringUtils.toFloat(SharedPreferencesUtil.getString("detail_font_size","18.0"));
		applyFontSize();
	}

	private Boolean isTouchBelowTitlebar(MotionEvent e) {
		if (titlebar != null && e != null) {

			// The title bar's bottom edge is taken as the content area's top plus the bar's
			// height. Touches with y strictly greater than that count as below the bar.
			float titleBottom = getContentTop() + titlebar.getHeight();
			float y = e.getY();
			if (y > titleBottom) {
				return true;
			}else{
				return false;
			}
		}
		return false;
	}

	private int getContentTop() {
		// 获取窗口可见区域
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

		// The result is the top of the ID_ANDROID_CONTENT view within the window.
		int contentTop = activity.getWindow()
				.findViewById(Window.ID_ANDROID_CONTENT).getTop();

		return contentTop;

	}

	/**
	 * 绑定缩放手势
	 * 
	 * @param view
	 */
	public void bindZoomView(View view) {

		// 绑定缩放手势
		new MyZoomView<View>(view) {

			@Override
			protected void zoomOut() {
				// Zooming out drops one step: above 18 becomes 18, above 14 becomes 14, and 14 or
				// less is left unchanged, so 22 goes to 18, then 14, then stays at 14.
				if (MyZoomTextView.textSize > 18) {
					MyZoomTextView.textSize = 18;
				} else if (MyZoomTextView.textSize > 14) {
					MyZoomTextView.textSize = 14;
				}
				//缓存字体大小到本地
				SharedPreferencesUtil.putString("detail_font_size", MyZoomTextView.textSize + "");
				// The size is saved first, then MyZoomTextView refreshes the views in the
				// activity. The TextViews list is not touched here.
				MyZoomTextView.refreshTextSize(activity);
			}

			@Override
			protected void zoomIn() {
				// Zooming in raises one step: below 18 becomes 18, below 22 becomes 22, and 22 or
				// more is left unchanged.
				if (MyZoomTextView.textSize < 18) {
					MyZoomTextView.textSize = 18;
				} else if (MyZoomTextView.textSize < 22) {
					MyZoomTextView.textSize = 22;
				}
				//缓存字体大小到本地
				SharedPreferencesUtil.putString("detail_font_size", MyZoomTextView.textSize + "");

				MyZoomTextView.refreshTextSize(activity);
			}
		};
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * 双击
		 */
		@Override
		public boolean onDoubleTap(MotionEvent e) {

			if (isTouchBelowTitlebar(e)) {
				
				// Double tap cycles 14 to 18 to 22 and back to 14. Any size of 22 or more wraps to
				// 14.
				if (MyZoomTextView.textSize < 18) {
					MyZoomTextView.textSize = 18;
				} else if (MyZoomTextView.textSize < 22) {
					MyZoomTextView.textSize = 22;
				}else{
					MyZoomTextView.textSize = 14;					
				}
				
				applyFontSize();
			}

			// Returns true even for taps on or above the title bar, so the double tap is consumed
			// either way.
			return true;
		}

		/**
		 * 手指在屏幕上滑动
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {

			// 起始点的x,y坐标
			if (isTouchBelowTitlebar(e1)) {

				float x = e1.getX();
				float y = e1.getY();

				// 滑倒的最新点x,y坐标(直接通过e2.getX()可能偏移到不是腋下位置的值，所以通过e2.getRawX()获取)
				int curr_x = (int) e2.getRawX();
				int curr_y = (int) e2.getRawY();

				// 判断方向
				switch (scrollDirection) {

				// 上次方向未知，判断x,y值相差大的定为滑动方向
				case 0:
					// The axis with the larger change wins: for example, dx 40 and dy 10 gives 1
					// (horizontal), while equal changes give 2 (vertical). Because onTouchEvent
					// resets the direction to 0 before each event, every scroll callback
					// classifies the drag again.
					if (Math.abs(curr_x - x) > Math.abs(y - curr_y)) {
						scrollDirection = 1;

					} else {
						// 滑动竖直方向
						scrollDirection = 2;
					}

				default:
					break;
				}

			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

	}

	/**
	 * 初始化手势类
	 */
	public void initGestureDetector() {
		// Until this is called, gestureDetector is null and onTouchEvent returns false without
		// handling the touch.
		gestureDetector = new GestureDetector(activity,
				new MyGestureListener());
	}

	/**
	 * 触摸事件
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// 将滑动方向设置为未知
		scrollDirection = 0;
		// The direction is reset before dispatch, so any onScroll this event triggers starts from
		// direction 0.
		if (gestureDetector != null) {
			return gestureDetector.onTouchEvent(event);
		} else {
			return false;
		}
	}

	/**
	 * 设置字体大小
	 */
	public void applyFontSize() {
		if (textViews != null) {
			for (int i = 0; i < textViews.size(); i++) {
				// 将组件字体设置为预设值
				textViews.get(i).setTextSize(MyZoomTextView.textSize);	
			}
		}
		// The size is also written back, so the value loaded by the constructor is saved again
		// straight away.
		SharedPreferencesUtil.putString("detail_font_size", MyZoomTextView.textSize + "");
	}
	
	
}
