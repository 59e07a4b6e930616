/*
 * Maps the active network to this class's own codes. No connectivity service, no active network or
 * no connection gives TYPE_NONE, and WiFi gives TYPE_WIFI. Every other connection is sorted by its
 * subtype into TYPE_2G or TYPE_3G.
 */
package com.personal.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络类型
 */
public class NetworkUtils {

    /**
     * These codes belong to this class and do not match ConnectivityManager's type numbers.
     */
    public static final int TYPE_WIFI = 0;
    public static final int TYPE_NONE = 1;
    public static final int TYPE_2G = 2;
    public static final int TYPE_3G = 3;

    /** TYPE_WIFI, TYPE_2G, TYPE_3G (3G 及更快的移动网络) 或 TYPE_NONE */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        // Any connected type other than WiFi reaches this switch, not only mobile ones.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TYPE_2G;
            // Any subtype not listed above, an unknown one included, counts as TYPE_3G.
            default:
                return TYPE_3G;
        }
    }
}
