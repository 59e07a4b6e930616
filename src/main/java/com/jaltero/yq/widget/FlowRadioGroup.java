/*
 * Radio group that lays its visible children out left to right and starts a new row when the next
 * child would pass the group's width. onMeasure counts the rows to get the height. onLayout
 * repeats the same walk to place each child, so both loops must keep the same wrapping rule. Row
 * height comes from the current child alone.
 */
package com.jaltero.yq.widget;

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

		int width = sizeWidth;

		int height = 0;

		int childCount = getChildCount();
		int lineHeight = 0;
		int lineWidth = 0;
		int row = 0;
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				// Both specs are 0, which means UNSPECIFIED, so each child reports its natural
				// size whatever the group's width.
				childView.measure(0, 0);
				int childWidht = childView.getMeasuredWidth();
				lineHeight = childView.getMeasuredHeight();
				lineWidth += childWidht;
				// Example: width 300 and children 120 wide, 40 tall. The third child brings
				// lineWidth to 360, which is over 300, so row becomes 1, height becomes 80, and
				// lineWidth restarts at 120.
				height = lineHeight * row + lineHeight;
				if (lineWidth > width) {
					// wrap to the next line
					row++;
					height = lineHeight * row + lineHeight;
					lineWidth = childWidht;
				}
			}

		}
		// Width is always the spec's size, whatever its mode. With no visible children the height
		// stays 0.
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		int width = r - l;
		int lineHeight = 0;
		int lineWidth = 0;
		int col = 0;
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				int childWidth = childView.getMeasuredWidth();
				lineHeight = childView.getMeasuredHeight();

				lineWidth += childWidth;
				int left = lineWidth - childWidth;
				// Here col counts rows, so top works out to lineHeight times the row index.
				int top = lineHeight * (col + 1) - lineHeight;
				if (lineWidth > width) {
					col++;
					top = lineHeight * (col + 1) - lineHeight;
					left = 0;
					lineWidth = childWidth;
				}

				// The third argument is the right edge, which equals lineWidth, the running total
				// that includes this child.
				childView.layout(left, top, lineWidth, top + lineHeight);

			}

		}
	}
}
