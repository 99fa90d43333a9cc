/* Stand-in for the Qupai recorder's session options (a camera recorder is a device, not rebuilt here). */
package com.duanqu.qupai.engine.session;

public class VideoSessionCreateInfo {

    public static class Builder {
        public Builder setOutputDurationLimit(float seconds) {
            return this;
        }

        public Builder setOutputDurationMin(float seconds) {
            return this;
        }

        public Builder setMovieExportOptions(MovieExportOptions options) {
            return this;
        }

        public Builder setBeautyProgress(int progress) {
            return this;
        }

        public Builder setCameraFacing(int facing) {
            return this;
        }

        public Builder setVideoSize(int width, int height) {
            return this;
        }

        public Builder setCaptureHeight(float height) {
            return this;
        }

        public Builder setBeautySkinViewOn(boolean on) {
            return this;
        }

        public Builder setBeautySkinOn(boolean on) {
            return this;
        }

        public Builder setFlashLightOn(boolean on) {
            return this;
        }

        public Builder setHasImporter(boolean has) {
            return this;
        }

        public Builder setTimelineTimeIndicator(boolean on) {
            return this;
        }

        /**
         * Each setter here ignores its argument, so this returns an empty session info, unlike the
         * SDK, whose builder keeps these recorder settings.
         */
        public VideoSessionCreateInfo build() {
            return new VideoSessionCreateInfo();
        }
    }
}
