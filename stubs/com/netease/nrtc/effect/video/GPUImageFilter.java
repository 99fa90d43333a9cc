/* Stand-in for the NRTC beauty filter base (a renderer is not rebuilt here). */
package com.netease.nrtc.effect.video;

public class GPUImageFilter {
}
