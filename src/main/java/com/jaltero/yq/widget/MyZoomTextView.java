/*
 * Pinch zoom for text: the MyZoomView touch listener calls zoomIn or zoomOut, which step a text
 * size shared by all instances, snap it to one of three sizes and apply it to every registered
 * TextView. They then store the size in shared preferences and show a toast naming it. The static
 * refreshTextSize reapplies the current size without changing it.
 */
package com.jaltero.yq.widget;

import android.content.Context;
import android.widget.TextView;

import com.personal.util.SharedPreferencesUtil;
import com.personal.util.ToastUtils;

public class MyZoomTextView extends MyZoomView<TextView> {

	public static final float SMALL_TEXT_SIZE = 14f;
	public static final float MEDIUM_TEXT_SIZE = 18f;
	public static final float LARGE_TEXT_SIZE = 22f;
	/**
	 * step and textSize are static, so each new instance overwrites the values that every other
	 * instance uses.
	 */
	public static float step = 4f;
	public static float textSize = MEDIUM_TEXT_SIZE;
	public Context context;

	public MyZoomTextView(Context context, TextView view, float stepSize,
						  float textSize) {
		// 新建数组存储view
		super(view);
		step = stepSize;
		MyZoomTextView.textSize = textSize;
		this.context = context;
		// Views are registered here, not in MyZoomView; every entry in the shared list must be a
		// TextView or the casts below throw.
		views.add(view);
	}

	@Override
	protected void zoomIn() {
		// The sum is snapped to 14, 18 or 22: with step 4, 18 becomes 22 and 14 becomes 18, while
		// with step 2, 18 becomes 20, which falls back to 18.
		textSize += step;
		// 判断字体大小范围
		if (textSize <= SMALL_TEXT_SIZE)
			textSize = SMALL_TEXT_SIZE;
		else if (SMALL_TEXT_SIZE < textSize && textSize < LARGE_TEXT_SIZE)
			textSize = MEDIUM_TEXT_SIZE;
		else if (textSize >= LARGE_TEXT_SIZE)
			textSize = LARGE_TEXT_SIZE;

		if (views != null) {
			for (int i = 0; i < views.size(); i++) {
				((TextView) views.get(i)).setTextSize(textSize);
			}
		}
		// Stored as text, so 22f is saved as "22.0".
		SharedPreferencesUtil.putString("detail_font_size", "" + textSize);
		toastCurrentSize();
	}

	@Override
	protected void zoomOut() {
		// Same snapping as zoomIn: 18 minus 4 gives 14, and 22 minus 4 gives 18.
		textSize -= step;
		// 判断字体大小范围
		if (textSize <= SMALL_TEXT_SIZE)
			textSize = SMALL_TEXT_SIZE;
		else if (SMALL_TEXT_SIZE < textSize && textSize < LARGE_TEXT_SIZE)
			textSize = MEDIUM_TEXT_SIZE;
		else if (textSize >= LARGE_TEXT_SIZE)
			textSize = LARGE_TEXT_SIZE;

		if (views != null) {
			for (int i = 0; i < views.size(); i++) {
				((TextView) views.get(i)).setTextSize(textSize);
			}
		}
		SharedPreferencesUtil.putString("detail_font_size", "" + textSize);
		toastCurrentSize();
	}

	public void toastCurrentSize() {
		// Exact float comparison works because the snapping assigns the constants themselves; a
		// size set only through the constructor, such as 16, shows no toast.
		if (MyZoomTextView.textSize == 14f) {
			ToastUtils.showToastShort(context, "小号字体");
		} else if (MyZoomTextView.textSize == 18f) {
			ToastUtils.showToastShort(context, "中号字体");
		} else if (MyZoomTextView.textSize == 22f) {
			ToastUtils.showToastShort(context, "大号字体");
		}
	}

	/**
	 * Static form of toastCurrentSize for callers that have a Context but no instance.
	 */
	public static void showSizeToast(Context context) {
		if (MyZoomTextView.textSize == 14f) {
			ToastUtils.showToastShort(context, "小号字体");
		} else if (MyZoomTextView.textSize == 18f) {
			ToastUtils.showToastShort(context, "中号字体");
		} else if (MyZoomTextView.textSize == 22f) {
			ToastUtils.showToastShort(context, "大号字体");
		}
	}

	/**
	 * Applies the shared textSize to every registered TextView and names the new size.
	 */
	public static void refreshTextSize(Context context) {
		if (views != null) {
			for (int i = 0; i < views.size(); i++) {
				((TextView) views.get(i)).setTextSize(textSize);
			}
		}
		showSizeToast(context);
	}
}
