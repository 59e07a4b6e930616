/*
 * Implements a night mode by dimming the current Activity's window. The on or off choice is stored
 * under the night_mode preference. Applying it either caps the window brightness at 40 on the 0 to
 * 255 system scale or removes the window's override.
 */
package com.personal.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

import com.personal.util.SharedPreferencesUtil;

public class ScreenBrightness {

    public static final boolean ENABLED = true;
    public static final boolean DISABLED = false;

    /**
     * Reads the system brightness on its 0 to 255 scale and returns 0 when the setting cannot be
     * found.
     */
    public static int getScreenBrightness(Context context) {
        int value = 0;
        ContentResolver cr = context.getContentResolver();
        try {
            value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {

        }
        return value;
    }

    public static void setWindowBrightness(Context context, int brightness) {
        // The context must be an Activity, since its window is the one changed.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // Converts the 0 to 255 scale to the window's 0 to 1 fraction, so 40 gives about 0.16. An
        // argument of -1 gives a negative value, which the window treats as no override, so the
        // system brightness applies again.
        lp.screenBrightness = brightness / 255f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public static boolean isNightMode(Context context) {
        return SharedPreferencesUtil.getBoolean(context, "night_mode", DISABLED);
    }

    public static void applyNightMode(Context context) {
        setNightMode(context, isNightMode(context));
    }

    public static void setNightMode(Context context, boolean enabled) {
        if (enabled) {
            SharedPreferencesUtil.putBoolean( "night_mode", ENABLED);
            // Uses the lower of 40 and the current system brightness, so night mode never makes
            // the screen brighter.
            setWindowBrightness(context, Math.min(40, getScreenBrightness(context)));
        } else {
            SharedPreferencesUtil.putBoolean(context, "night_mode", DISABLED);
            setWindowBrightness(context, -1);
        }
    }
}
