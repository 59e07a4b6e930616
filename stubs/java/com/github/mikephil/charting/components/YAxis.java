/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), a renderer that no registry
 * serves: a y axis.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
}
