/*
 * Asks the launcher, once per install, to add a home-screen shortcut for the calling activity. A
 * boolean "shortcut" flag in the shared preferences file records that the broadcast was sent.
 */
package com.personal.common;

import android.content.Context;
import android.content.Intent;

import com.personal.util.SharedPreferencesUtil;
import com.xd.wyq.R;

public class ShortCutUtil {

    public static void createShortcut(Context context) {
        SharedPreferencesHelper mSharedPrefences = new SharedPreferencesHelper(context, SharedPreferencesUtil.PREFS_NAME);
        // The null check comes first, so get is never reached with a null context, because get
        // would throw.
        if (context == null || mSharedPrefences.get("shortcut", false)) {
            return;
        }
        Intent sIntent = new Intent(Intent.ACTION_MAIN);
        // The shortcut targets the runtime class of the passed context, so it must be called with
        // the launcher activity itself.
        sIntent.setClassName(context, context.getClass().getName());
        sIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        Intent shortcutintent = new Intent();
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, sIntent);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.mipmap.logo));
        shortcutintent.putExtra("duplicate", false);
        shortcutintent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        context.sendBroadcast(shortcutintent);
        // Set only after the broadcast is sent, so later calls return early even if the launcher
        // ignored the request.
        mSharedPrefences.put("shortcut", Boolean.valueOf(true));
    }
}
