/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), a renderer that no registry
 * serves: a bar chart laid on its side (drawn like the upright one).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This stub draws upright bars, not bars laid on their side as the library does.
 */
public class HorizontalBarChart extends BarChart {
    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
