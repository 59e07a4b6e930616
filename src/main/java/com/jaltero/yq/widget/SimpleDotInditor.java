/*
 * Dot row for a ViewPager. The constructor adds count dot views to the container, and
 * setCurrentDot gives one dot the selected image and the rest the plain one.
 */
package com.jaltero.yq.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xd.wyq.R;

public class SimpleDotInditor {

	ViewPager pager;
	Context context;
	LinearLayout dotContainer;
	int count;

	public SimpleDotInditor(Context context, ViewPager viewPager,
                            LinearLayout dotContainer, int count) {
		pager = viewPager;
		this.context = context;
		this.dotContainer = dotContainer;
		this.count = count;
		initDots();
	}

	private void initDots() {
		for (int i = 0; i < count; i++) {

			addDot(dotContainer, i);
		}
		setCurrentDot(0);

	}

	/**
	 * A position outside 0 to count-1 leaves every dot plain. Each dot's view must be an
	 * ImageView, or the cast fails.
	 */
	public void setCurrentDot(int position) {
		for (int i = 0; i < count; i++) {
			ImageView iv = (ImageView) dotContainer.findViewById(i);
			if (i == position) {

				iv.setImageResource(R.mipmap.dot_f);
			} else {
				iv.setImageResource(R.mipmap.dot_);

			}

		}

	}

	public void addDot(ViewGroup parent, int id) {
		View dotView = LayoutInflater.from(context).inflate(
				R.layout.image_dot, null);
		// The id equals the dot's index, which is how setCurrentDot finds it. Other views in the
		// container must not reuse ids 0 to count-1.
		dotView.setId(id);
		parent.addView(dotView);
	}

}
