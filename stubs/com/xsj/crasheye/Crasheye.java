/* Stand-in for the Crasheye crash reporter (a crash-reporting service is not rebuilt here): it does nothing. */
package com.xsj.crasheye;

import android.content.Context;

public class Crasheye {
    public static void setAppVersion(String version) {
    }

    public static void setFlushOnlyOverWiFi(boolean onlyWifi) {
    }

    public static void setChannelID(String channel) {
    }

    public static void init(Context context, String appKey) {
    }

    public static void setUserIdentifier(String user) {
    }
}
