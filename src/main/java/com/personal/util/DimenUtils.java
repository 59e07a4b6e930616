/*
 * Converts dp to pixels from display metrics and sizes views from the screen width. Every dpToPx
 * overload ends in the private DisplayMetrics version, which rounds to the nearest pixel.
 */
package com.personal.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 尺寸换算工具
 */
public class DimenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return dpToPx(context.getResources().getDisplayMetrics(), dp);
    }

    public static int dpToPx(Resources resources, int dp) {
        return dpToPx(resources.getDisplayMetrics(), dp);
    }

    /** 按系统的屏幕密度换算 */
    public static int dpToPx(float dp) {
        return dpToPx(Resources.getSystem().getDisplayMetrics(), dp);
    }

    private static int dpToPx(DisplayMetrics metrics, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /**
     * 一行 count 个格子时每个格子的宽高: 屏幕宽度减去左右边距和格子间距(dp)后平分, 高为宽乘 ratio
     */
    public static Point calculateItemSize(Context context, int marginLeft, int marginRight, int spacing,
                                          int count, float ratio) {
        // Margins and spacing are summed in dp and converted once: at width 1080 and density 3,
        // margins 10 and 10 with spacing 10 give 90 px, free 990, count 3 gives width 330, and
        // ratio 0.75 gives height 248.
        int free = getScreenWidth(context) - dpToPx(context, marginLeft + marginRight + spacing);
        // A count of 0 or less is treated as 1, so there is no division by zero.
        int width = free / Math.max(count, 1);
        return new Point(width, Math.round(width * ratio));
    }

    public static void setViewSize(View view, Point size) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(size.x, size.y);
        }
        params.width = size.x;
        params.height = size.y;
        view.setLayoutParams(params);
    }
}
