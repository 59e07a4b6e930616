/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), a renderer that no registry
 * serves: the entries of one series with their colors.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public class DataSet<T extends Entry> {

    protected final List<T> yVals;
    protected final String label;
    protected List<Integer> colors = new ArrayList<>();
    protected boolean drawValues = true;

    public DataSet(List<T> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
        // Starts grey, where the library's default color is a light blue.
        colors.add(Color.GRAY);
    }

    public List<T> getYVals() {
        return yVals;
    }

    /**
     * Gives null when no entry has exactly this index, where the library's binary search returns
     * the closest entry.
     */
    public T getEntryForXIndex(int xIndex) {
        for (T entry : yVals) {
            if (entry.getXIndex() == xIndex) return entry;
        }
        return null;
    }

    public float getYValueSum() {
        float sum = 0;
        for (T entry : yVals) sum += entry.getVal();
        return sum;
    }

    public void setColors(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
    }

    public void setColors(int[] colors) {
        this.colors = new ArrayList<>();
        for (int color : colors) this.colors.add(color);
    }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }
}
