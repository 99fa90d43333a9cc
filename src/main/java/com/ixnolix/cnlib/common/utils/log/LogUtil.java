/*
 * Thin wrappers over android.util.Log that turn a null message into text, plus a fixed-tag channel
 * for UI lifecycle logs.
 */
package com.ixnolix.cnlib.common.utils.log;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {

    private static final String TAG_UI = "ui";

    public static void v(String tag, String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** 界面生命周期日志 */
    public static void ui(String msg) {
        // All UI lifecycle messages share the tag "ui", so they can be filtered together.
        Log.i(TAG_UI, String.valueOf(msg));
    }
}
