/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), a renderer that no registry
 * serves: a view that keeps the data it is given, draws it plainly and reports a tap on an
 * entry to its listener.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    protected T data;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private String noDataText = "";
    private OnChartValueSelectedListener listener;
    private boolean touchEnabled = true;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Ignored in this stub, unlike the library, which draws the description text on the chart.
     */
    public void setDescription(String description) {
    }

    public void setDescriptionColor(int color) {
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
    }

    public void highlightValues(Highlight[] highlights) {
    }

    /**
     * Redraws at once in this stub, unlike the library, which animates the values in over the
     * given duration.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** The x index under the point, or -1. */
    protected abstract int xIndexAt(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            int xIndex = xIndexAt(event.getX(), event.getY());
            // Only the first data set is searched and index 0 reported, where the library finds
            // the nearest entry across all data sets.
            Entry entry = xIndex < 0 ? null : data.getDataSets().get(0).getEntryForXIndex(xIndex);
            if (entry == null) listener.onNothingSelected();
            else listener.onValueSelected(entry, 0, new Highlight(xIndex, 0));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getXVals() == null || data.getXVals().isEmpty()) {
            paint.setColor(Color.GRAY);
            canvas.drawText(noDataText, 10, getHeight() / 2f, paint);
        } else {
            drawData(canvas);
        }
    }

    protected abstract void drawData(Canvas canvas);

    protected float maxValue() {
        float max = 0;
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            for (Entry entry : set.getYVals()) max = Math.max(max, entry.getVal());
        }
        return max == 0 ? 1 : max;
    }
}
