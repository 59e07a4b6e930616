/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), a renderer that no registry
 * serves: an axis' style.
 */
package com.github.mikephil.charting.components;

public class AxisBase {
    /**
     * Every setter is ignored, since this stub draws no axis, grid or labels, which the library
     * does draw.
     */
    public void setEnabled(boolean enabled) {
    }

    public void setDrawLabels(boolean draw) {
    }

    public void setDrawGridLines(boolean draw) {
    }

    public void setDrawAxisLine(boolean draw) {
    }

    public void setAxisLineWidth(float width) {
    }

    public void setGridLineWidth(float width) {
    }

    public void setGridColor(int color) {
    }

    public void setTextColor(int color) {
    }

    public void setTextSize(float size) {
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }
}
