/*
 * Replacement for android.support.v7.graphics.Palette (not served here). It reads the bitmap's
 * pixels, groups them into colour buckets and reports the most common colours as swatches,
 * most populous first, on the main thread.
 */
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Palette {

    public interface PaletteAsyncListener {
        void onGenerated(Palette palette);
    }

    public static class Swatch {
        private final int mRgb;
        private final int mPopulation;

        Swatch(int rgb, int population) {
            mRgb = rgb;
            mPopulation = population;
        }

        public int getRgb() {
            return mRgb;
        }

        public int getPopulation() {
            return mPopulation;
        }
    }

    public static class Builder {
        private final Bitmap mBitmap;
        private int mMaxColors = 16;

        public Builder(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        public Builder maximumColorCount(int colors) {
            mMaxColors = colors;
            return this;
        }

        public Palette generate() {
            // Five bits a channel: pixels that differ only slightly fall into one bucket, whose
            // colour is the mean of its pixels.
            Map<Integer, long[]> buckets = new HashMap<>();
            int w = mBitmap.getWidth(), h = mBitmap.getHeight();
            int step = Math.max(1, (int) Math.sqrt((double) w * h / 10000));
            for (int y = 0; y < h; y += step) {
                for (int x = 0; x < w; x += step) {
                    int c = mBitmap.getPixel(x, y);
                    if (Color.alpha(c) < 128) continue;
                    int key = ((Color.red(c) >> 3) << 10) | ((Color.green(c) >> 3) << 5) | (Color.blue(c) >> 3);
                    long[] sum = buckets.get(key);
                    if (sum == null) buckets.put(key, sum = new long[4]);
                    sum[0] += Color.red(c);
                    sum[1] += Color.green(c);
                    sum[2] += Color.blue(c);
                    sum[3]++;
                }
            }
            List<Swatch> swatches = new ArrayList<>();
            // No default filter drops near-black or near-white colours, and buckets are not merged
            // by median cut as in the library.
            for (long[] s : buckets.values()) {
                swatches.add(new Swatch(Color.rgb((int) (s[0] / s[3]), (int) (s[1] / s[3]), (int) (s[2] / s[3])), (int) s[3]));
            }
            Collections.sort(swatches, (a, b) -> b.mPopulation - a.mPopulation);
            return new Palette(swatches.size() > mMaxColors ? new ArrayList<>(swatches.subList(0, mMaxColors)) : swatches);
        }

        public void generate(final PaletteAsyncListener listener) {
            // The palette is built on the calling thread and only the callback is posted; the
            // library generates it in the background.
            final Palette palette = generate();
            new Handler(Looper.getMainLooper()).post(() -> listener.onGenerated(palette));
        }
    }

    private final List<Swatch> mSwatches;

    Palette(List<Swatch> swatches) {
        mSwatches = swatches;
    }

    public List<Swatch> getSwatches() {
        return Collections.unmodifiableList(mSwatches);
    }
}
