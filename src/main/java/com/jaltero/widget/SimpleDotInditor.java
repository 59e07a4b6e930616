/*
 * Builds a row of dot images inside a container, one per page, and highlights the selected dot.
 * The dots get view ids 0 to dotCount - 1, and selectDot finds them again by those ids.
 */
package com.jaltero.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xd.wyq.R;

/**
 * 
 * 介绍：点图片指示
 * 
 */
public class SimpleDotInditor {

    ViewPager viewPager;

    Context context;

    LinearLayout dotContainer;

    int dotCount;

    public SimpleDotInditor(Context context, ViewPager viewPager, LinearLayout dotContainer, int dotCount) {
        this.viewPager = viewPager;
        this.context = context;
        this.dotContainer = dotContainer;
        this.dotCount = dotCount;
        initDots();
    }
    private void initDots() {
        for (int i = 0; i < dotCount; i++) {
            addDot(dotContainer, i);
        }
        selectDot(0);
    }

    /**
     * Example: with dotCount 3, selectDot(1) sets dot_f on id 1 and dot_ on ids 0 and 2; a
     * position outside the range leaves every dot unselected.
     */
    public void selectDot(int position) {
        for (int i = 0; i < dotCount; i++) {
            ImageView imageView = (ImageView) dotContainer.findViewById(i);
            if (i == position) {
                imageView.setImageResource(R.mipmap.dot_f);
            } else {
                imageView.setImageResource(R.mipmap.dot_);
            }
        }
    }
    /**
     * count becomes the view id, so it must be unique within the container.
     */
    public void addDot(ViewGroup viewGroup, int count) {
        View view = LayoutInflater.from(context).inflate(R.layout.image_dot, null);
        view.setId(count);
        viewGroup.addView(view);
    }
}
