package com.ixnolix.cnlib.common.utils.image;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.ixnolix.cnlib.common.utils.format.StringUtil;

import java.util.List;

public class PaletteUtil {

    /**
     * Palette generation runs asynchronously, so the result arrives later in the listener. The
     * listener gets a "#ffrrggbb" string from the first swatch, or null when there are no
     * swatches.
     */
    public static void obtailMainColor(Bitmap bitmap, final OnPaletteResultListener listener) {
        Palette.Builder b = new Palette.Builder(bitmap);
        b.maximumColorCount(24);
        b.generate(new Palette.PaletteAsyncListener() {

            @Override
            public void onGenerated(Palette palette) {
                List<Palette.Swatch> list = palette.getSwatches();
                Palette.Swatch swatch = null;
                if (!StringUtil.isEmpty(list)) {
                    // Takes the first swatch in list order; no ranking by population is applied
                    // here.
                    swatch = list.get(0);
                }
                if (swatch != null) {
                    // Keeps only the RGB channels. The output alpha is always the literal "ff".
                    int r = (swatch.getRgb() & 0xFF0000) >> 16;
                    int g = (swatch.getRgb() & 0xFF00) >> 8;
                    int b = swatch.getRgb() & 0xFF;
                    // each channel as two hex digits, e.g. "#ff0a0b0c"
                    String res = "#ff" + String.format("%02x", r) + String.format("%02x", g)
                            + String.format("%02x", b);
                    if (listener != null) {
                        listener.onPaletteResult(res);
                    }
                } else {
                    if (listener != null) {
                        listener.onPaletteResult(null);
                    }
                }
            }

        });
    }

    public interface OnPaletteResultListener {

        void onPaletteResult(String hexColor);
    }
}
