/*
 * RadioGroup that places visible children left to right and starts a new row when the next child
 * would pass the available width. onMeasure and onLayout repeat the same wrapping rule, so the two
 * must stay in step.
 */
package com.jaltero.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

public class FlowRadioGroup extends RadioGroup {

	public FlowRadioGroup(Context context) {
		super(context);
	}

	public FlowRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

		int viewWidth = 0;
		int viewHeight = 0;
		int lineHeight = 0;
		int lineWidth = 0;
		int lineNumber = 0;
		int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {
			View localView = getChildAt(i);
			if (localView.getVisibility() != GONE) {
				// Children are measured without limits, so each reports its natural size.
				localView.measure(MeasureSpec.UNSPECIFIED
						| MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
				int childWidth = localView.getMeasuredWidth();
				int childHeight = localView.getMeasuredHeight();

				lineWidth += childWidth;
				lineHeight = childHeight + childHeight * lineNumber;

				// 超出宽度时换行
				if (lineWidth > sizeWidth) {
					lineNumber++;
					lineHeight = childHeight + childHeight * lineNumber;
					lineWidth = childWidth;
				}
			}
		}

		// Height is the row count times the height of the last visible child. Example: width 300
		// and three 120×40 children give running widths 120, 240, then 360 > 300, so a second row
		// starts and the size becomes 300×80. With no visible children the height is 0.
		viewHeight = lineHeight;

		viewWidth = sizeWidth;

		setMeasuredDimension(viewWidth, viewHeight);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cWidth = 0;
		int cHeight = 0;
		int cCount = getChildCount();
		int width = r - l;

		int lineNumber = 0;
		int lineWidth = 0;

		for (int i = 0; i < cCount; i++) {
			View childView = getChildAt(i);
			if (childView.getVisibility() == GONE) {
				continue;
			}
			cWidth = childView.getMeasuredWidth();
			cHeight = childView.getMeasuredHeight();
			lineWidth += cWidth;
			int ll, tt, rr, bb;
			if (lineWidth > width) {
				ll = 0;// 居左方式
				rr = cWidth;
				// Rows are stacked at cHeight × row index, so they line up only when all children
				// share one height. In the example above, the third child is laid out at (0, 40,
				// 120, 80).
				tt = cHeight * (lineNumber + 1);
				bb = tt + cHeight;
				lineNumber++;
				lineWidth = cWidth;
			} else {
				ll = lineWidth - cWidth;
				rr = ll + cWidth;
				tt = cHeight * lineNumber;
				bb = tt + cHeight;
			}
			childView.layout(ll, tt, rr, bb);
		}
	}

}
