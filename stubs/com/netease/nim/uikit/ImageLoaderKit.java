/* Replacement for the NIM UIKit image cache (not served here): it keeps no images, so nothing is cached. */
package com.netease.nim.uikit;

import android.graphics.Bitmap;

public class ImageLoaderKit {
    public static Bitmap getNotificationBitmapFromCache(String url) {
        return null;
    }
}
