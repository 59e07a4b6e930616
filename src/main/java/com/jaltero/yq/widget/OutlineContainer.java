/*
 * A FrameLayout that draws a stroked rectangle over its children and can fade it out. start
 * records a start time and posts a runnable that, every 16 ms, sets the outline alpha from an
 * ease-out curve and redraws. After 500 ms the runnable sets alpha to 0 and clears the running
 * flag. The outline colour is read from JazzyViewPager.outlineColor on each draw.
 */
package com.jaltero.yq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.personal.util.DimenUtils;
import com.xd.wyq.R;
import com.jaltero.widget.JazzyViewPager;

public class OutlineContainer extends FrameLayout implements Animatable {

	private static final long FRAME_INTERVAL = 16;
	private static final long ANIMATION_DURATION = 500;

	private Paint paint;

	private boolean running = false;

	float alpha = 1F;

	public OutlineContainer(Context context) {
		super(context);
		initPaint();
	}

	public OutlineContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public OutlineContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	/**
	 * The stroke is 2 dp wide, and the 10 dp padding keeps children clear of the outline drawn 5
	 * dp in from each edge.
	 */
	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(DimenUtils.dpToPx(getResources(), 2));
		paint.setColor(getResources().getColor(R.color.holo_blue));
		paint.setStyle(Paint.Style.STROKE);
		int pad = DimenUtils.dpToPx(getResources(), 10);
		setPadding(pad, pad, pad, pad);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first, so the outline lies on top of them.
		super.dispatchDraw(canvas);
		int p = DimenUtils.dpToPx(getResources(), 5);
		if (paint.getColor() != JazzyViewPager.outlineColor) {
			paint.setColor(JazzyViewPager.outlineColor);
		}
		// alpha runs from 0 to 1 and is scaled to the 0 to 255 paint range; 0.875 gives 223.
		paint.setAlpha((int) (255 * alpha));
		canvas.drawRect(new Rect(p, p, getMeasuredWidth() - p,
						getMeasuredHeight() - p), paint
		);
	}

	/**
	 * Does not redraw by itself; callers invalidate afterwards, as frameRunnable does.
	 */
	public void setOutlineAlpha(float alpha) {
		this.alpha = alpha;
	}

	long startTime;
	final Interpolator interpolator = new Interpolator() {

		@Override
		public float getInterpolation(float input) {
			// Cubic ease-out: 0 maps to 0, 1 maps to 1 and 0.5 maps to 0.875.
			return (input-1)*(input-1)*(input-1)+1;
		}
	};
	final Runnable frameRunnable = new Runnable() {
		@Override
		public void run() {
			long currentTime = AnimationUtils.currentAnimationTimeMillis();
			long elapsedTime = currentTime - startTime;
			if (elapsedTime >= ANIMATION_DURATION) {
				setOutlineAlpha(0);
				invalidate();
				stop();
			} else {
				float elapsedPart = elapsedTime / (float)ANIMATION_DURATION;
				// The curve is given the remaining fraction, so alpha starts at 1 and falls slowly
				// at first: 250 ms in, the input 0.5 gives alpha 0.875.
				setOutlineAlpha(interpolator.getInterpolation(1 - elapsedPart));
				invalidate();
				postDelayed(frameRunnable, FRAME_INTERVAL);
			}
		}
	};

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public void start() {
		// Calling start while running does nothing, so a fade in progress is not restarted.
		if (!running) {
			running = true;
			startTime = AnimationUtils.currentAnimationTimeMillis();
			post(frameRunnable);
		}
	}

	@Override
	public void stop() {
		if (running) {
			running = false;
		}
	}
}
