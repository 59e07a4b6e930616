/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), a renderer that no registry
 * serves: the legend (not drawn).
 */
package com.github.mikephil.charting.components;

public class Legend {
    /**
     * Ignored, as no legend is drawn here, while the library draws one.
     */
    public void setEnabled(boolean enabled) {
    }

    public void setYOffset(float offset) {
    }
}
