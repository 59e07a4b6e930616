/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), a renderer that no registry
 * serves: a line chart: a polyline a series.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws only straight segments, in the set's first color, where the library also draws a
     * circle at each point and an optional fill.
     */
    @Override
    protected void drawData(Canvas canvas) {
        float slot = getWidth() / (float) data.getXVals().size();
        float max = maxValue();
        paint.setStyle(Paint.Style.STROKE);
        for (LineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor(0));
            paint.setStrokeWidth(Math.max(1f, set.getLineWidth()));
            Entry last = null;
            for (Entry entry : set.getYVals()) {
                if (last != null) {
                    canvas.drawLine((last.getXIndex() + 0.5f) * slot, getHeight() - last.getVal() / max * getHeight(),
                            (entry.getXIndex() + 0.5f) * slot, getHeight() - entry.getVal() / max * getHeight(), paint);
                }
                last = entry;
            }
        }
        paint.setStyle(Paint.Style.FILL);
    }
}
