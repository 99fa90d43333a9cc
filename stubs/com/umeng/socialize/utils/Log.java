/* Stand-in for Umeng social's log switch (a share service is not rebuilt here). */
package com.umeng.socialize.utils;

public class Log {
    public static boolean LOG = false;

    public static void d(String tag, String msg) {
        if (LOG) android.util.Log.d(tag, msg);
    }
}
