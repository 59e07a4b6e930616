/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), a renderer that no registry
 * serves: a pie chart: an arc a slice, its sweep in proportion to the value.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends Chart<PieData> {

    private float rotationAngle = 270f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The sweep of each slice, in degrees. */
    public float[] getDrawAngles() {
        if (data == null) return new float[0];
        PieDataSet set = data.getDataSet();
        float sum = set.getYValueSum();
        float[] angles = new float[set.getYVals().size()];
        for (int i = 0; i < angles.length; i++) {
            angles[i] = sum == 0 ? 0 : set.getYVals().get(i).getVal() / sum * 360f;
        }
        return angles;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    /**
     * Jumps straight to toAngle in this stub, unlike the library, which animates the rotation from
     * fromAngle over the duration.
     */
    public void spin(int durationMillis, float fromAngle, float toAngle, Easing.EasingOption easing) {
        setRotationAngle(toAngle);
    }

    /**
     * The hole, transparent circle and centre text setters do nothing here, while the library
     * draws a hole in the middle by default.
     */
    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setHoleColorTransparent(boolean transparent) {
    }

    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setTransparentCircleRadius(float radius) {
    }

    public void setHoleRadius(float radius) {
    }

    public void setDrawCenterText(boolean draw) {
    }

    public void setCenterText(String text) {
    }

    public void setCenterTextSize(float size) {
    }

    public void setCenterTextColor(int color) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setUsePercentValues(boolean percent) {
    }

    public void setDrawSliceText(boolean draw) {
    }

    @Override
    protected void drawData(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float[] angles = getDrawAngles();
        float start = rotationAngle;
        for (int i = 0; i < angles.length; i++) {
            paint.setColor(data.getDataSet().getColor(i));
            canvas.drawArc(oval, start, angles[i], true, paint);
            start += angles[i];
        }
    }

    /** The slice under the point, found by its angle from the centre. */
    @Override
    protected int xIndexAt(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        float relative = (float) (((angle - rotationAngle) % 360 + 360) % 360);
        float[] angles = getDrawAngles();
        for (int i = 0; i < angles.length; i++) {
            if (relative < angles[i]) return data.getDataSet().getYVals().get(i).getXIndex();
            relative -= angles[i];
        }
        return -1;
    }
}
