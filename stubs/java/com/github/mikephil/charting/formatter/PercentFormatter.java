/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), a renderer that no registry
 * serves: a value as a percentage with one decimal.
 */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter implements ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
