/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), a renderer that no registry
 * serves: a pie's slices.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * Ignored, so slices are drawn with no gap between them.
     */
    public void setSliceSpace(float space) {
    }

    public void setSelectionShift(float shift) {
    }
}
