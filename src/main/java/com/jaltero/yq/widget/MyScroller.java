/*
 * A Scroller that ignores the duration it is asked for and uses its own stored duration for every
 * scroll it starts, so a pager using it moves at a fixed speed.
 */
package com.jaltero.yq.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 自定义的Scroller，实现ViewPager左右滑动速度控制
 */
public class MyScroller extends Scroller {
	/**
	 * Milliseconds per scroll; a change through setScrollDuration affects only scrolls started
	 * afterwards.
	 */
	private int scrollDuration = 500;

	public MyScroller(Context context) {
		super(context);
	}

	public MyScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}

	public void setScrollDuration(int scrollDuration) {
		this.scrollDuration = scrollDuration;
	}

}
