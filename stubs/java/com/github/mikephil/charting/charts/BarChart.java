/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), a renderer that no registry
 * serves: a bar chart: a rectangle a bar, stacked values one above another.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return data;
    }

    /**
     * Ignored in this stub, unlike MPAndroidChart, which can draw a grey shadow behind each bar.
     */
    public void setDrawBarShadow(boolean draw) {
    }

    public void setDrawValueAboveBar(boolean draw) {
    }

    /**
     * Draws only the bars here, with no axes, labels or values, which the library draws as well.
     */
    @Override
    protected void drawData(Canvas canvas) {
        float slot = getWidth() / (float) data.getXVals().size();
        float max = maxValue();
        for (BarDataSet set : data.getDataSets()) {
            float gap = slot * set.getBarSpacePercent() / 200f;
            for (BarEntry entry : set.getYVals()) {
                float bottom = getHeight();
                float[] vals = entry.getVals();
                for (int i = 0; i < vals.length; i++) {
                    float top = bottom - vals[i] / max * getHeight();
                    paint.setColor(set.getColor(vals.length > 1 ? i : entry.getXIndex()));
                    canvas.drawRect(entry.getXIndex() * slot + gap, top, (entry.getXIndex() + 1) * slot - gap, bottom, paint);
                    bottom = top;
                }
            }
        }
    }
}
