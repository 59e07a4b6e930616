package com.jaltero.yq.fragment.chart;

public class ChartUtil {

    /**
     * Opaque ARGB values used for the trend chart's axes and line.
     */
    public static int rightAxisColor = 0xffff9735;//right coordinate color
    public static int leftAxisColor = 0xff2ad47b;//left coordinate color

}
