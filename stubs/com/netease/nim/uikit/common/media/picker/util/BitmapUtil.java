/* Replacement for a NIM UIKit bitmap helper (not served here). */
package com.netease.nim.uikit.common.media.picker.util;

import android.graphics.Bitmap;

public class BitmapUtil {
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
