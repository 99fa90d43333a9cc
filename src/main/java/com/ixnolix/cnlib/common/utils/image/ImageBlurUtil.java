/*
 * Blurs a bitmap by shrinking it and then running two one-dimensional box-average passes over its
 * pixels. The first pass averages along rows and the second along columns of that result, which
 * together act as a square box blur. The result is a new mutable bitmap at the reduced size.
 */
package com.ixnolix.cnlib.common.utils.image;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片模糊：先按比例缩小，再做半径为radius的盒式模糊（横竖各一次）
 */
public class ImageBlurUtil {

    public static Bitmap doBlur(Context context, Bitmap source, int radius, float scale) {
        if (source == null) return null;
        // A scale below 1 is treated as 1, so the image is never enlarged; example: 400x300 at
        // scale 4 gives 100x75, and each side is kept at least 1.
        int w = Math.max(1, Math.round(source.getWidth() / Math.max(1f, scale)));
        int h = Math.max(1, Math.round(source.getHeight() / Math.max(1f, scale)));
        // The copy gives a mutable ARGB_8888 bitmap so setPixels can write the result back.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // A radius below 1 is raised to 1, so some blur is always applied.
        int r = Math.max(1, radius);
        pix = pass(pix, w, h, r, true);
        pix = pass(pix, w, h, r, false);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel with up to r neighbours on each side along a row or a column, writing
     * into a new array so the averages read only original values.
     */
    private static int[] pass(int[] in, int w, int h, int r, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                long a = 0, red = 0, g = 0, b = 0;
                int n = 0;
                // The window is clipped at the ends, and n counts the pixels actually summed;
                // example: r = 1 at i = 0 averages just pixels 0 and 1, so n = 2.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = in[horizontal ? line * w + k : k * w + line];
                    // The unsigned shift keeps alpha in 0 to 255 even though the packed int is
                    // negative for opaque pixels.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer division truncates each channel average, so values can only round down.
                out[horizontal ? line * w + i : i * w + line] = (int) ((a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n));
            }
        }
        return out;
    }
}
