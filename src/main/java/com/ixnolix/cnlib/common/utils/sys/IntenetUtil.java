/*
 * Classifies the active network as none, WIFI, a mobile generation, or other, as an int code or a
 * name. getNetworkStateInt checks connectivity first, then the transport type. For cellular it
 * maps the radio subtype to 2G, 3G or 4G. getNetworkState turns that code into a short label.
 */
package com.ixnolix.cnlib.common.utils.sys;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态：0 无网络，1 WIFI，2 2G，3 3G，4 4G，5 其他移动网络
 */
public class IntenetUtil {

    /**
     * Codes returned by getNetworkStateInt; 5 covers both non-WIFI, non-cellular transports and
     * cellular subtypes not listed below.
     */
    public static final int NETWORN_NONE = 0;
    public static final int NETWORN_WIFI = 1;
    public static final int NETWORN_2G = 2;
    public static final int NETWORN_3G = 3;
    public static final int NETWORN_4G = 4;
    public static final int NETWORN_MOBILE = 5;

    public static int getNetworkStateInt(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service, no active network or a network that is still connecting all count as
        // no network.
        if (info == null || !info.isConnected()) return NETWORN_NONE;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return NETWORN_WIFI;
        // Transports that are neither WIFI nor cellular, such as Ethernet, are reported as 5.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) return NETWORN_MOBILE;
        // Cellular subtypes are grouped by generation; any subtype not listed, including ones
        // newer than LTE, falls to the default and returns 5.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORN_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORN_3G;
            // Only LTE is reported as 4G.
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORN_4G;
            default:
                return NETWORN_MOBILE;
        }
    }

    /** 网络类型名：none、WIFI、2G、3G、4G、mobile */
    public static String getNetworkState(Context context) {
        // Example: a connected LTE network gives code 4 and the name "4G"; code 0 falls through to
        // "none".
        switch (getNetworkStateInt(context)) {
            case NETWORN_WIFI: return "WIFI";
            case NETWORN_2G: return "2G";
            case NETWORN_3G: return "3G";
            case NETWORN_4G: return "4G";
            case NETWORN_MOBILE: return "mobile";
            default: return "none";
        }
    }
}
