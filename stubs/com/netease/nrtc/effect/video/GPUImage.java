/* Stand-in for the NRTC GPU image filter runner (a renderer is not rebuilt here): frames pass unchanged. */
package com.netease.nrtc.effect.video;

import android.content.Context;

public class GPUImage {
    private GPUImageFilter filter;

    public static GPUImage create(Context context) {
        return new GPUImage();
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** Leaves the frame as it is; 0 means the frame is kept. */
    public int apply(byte[] data, int width, int height) {
        return 0;
    }

    public void dispose() {
        filter = null;
    }
}
