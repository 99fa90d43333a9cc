/* Replacement for the NIM UIKit pinyin table loader (not served here); contact search is not used. */
package com.netease.nim.uikit.contact.core.query;

import android.content.Context;

public class PinYin {
    private static boolean ready;

    public static void init(Context context) {
        ready = true;
    }

    public static String validate() {
        return ready ? null : "not initialized";
    }
}
