/*
 * Holds ten fixed colour constants, each parsed once from a six-digit hex string when the class
 * loads; Color.parseColor gives such strings full opacity.
 */
package com.jaltero.yq.fragment.chart;

import android.graphics.Color;

public class ColorTemplate {

    public static final int palette1 = Color.parseColor("#ff425e");
    public static final int palette2 = Color.parseColor("#c4ebe6");
    public static final int palette3 = Color.parseColor("#f9ccad");
    public static final int palette4 = Color.parseColor("#f8931d");
    public static final int palette5 = Color.parseColor("#8abeb2");
    public static final int palette6 = Color.parseColor("#b3d66e");
    public static final int palette7 = Color.parseColor("#5ca7ba");
    public static final int palette8 = Color.parseColor("#737081");
    public static final int palette9 = Color.parseColor("#fdda04");
    public static final int palette10 = Color.parseColor("#ff9676");
}
