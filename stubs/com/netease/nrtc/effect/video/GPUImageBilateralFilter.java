/* Stand-in for the NRTC bilateral (skin smoothing) filter (a renderer is not rebuilt here). */
package com.netease.nrtc.effect.video;

public class GPUImageBilateralFilter extends GPUImageFilter {
    private final float distanceNormalizationFactor;

    public GPUImageBilateralFilter(float distanceNormalizationFactor) {
        this.distanceNormalizationFactor = distanceNormalizationFactor;
    }
}
