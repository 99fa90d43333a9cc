/* Stand-in for the Qupai recorder's export options (a camera recorder is a device, not rebuilt here). */
package com.duanqu.qupai.engine.session;

public class MovieExportOptions {

    public static class Builder {
        public Builder setVideoProfile(String profile) {
            return this;
        }

        public Builder setVideoBitrate(int bitrate) {
            return this;
        }

        public Builder setVideoPreset(String preset) {
            return this;
        }

        public Builder setVideoRateCRF(int crf) {
            return this;
        }

        public Builder setOutputVideoLevel(int level) {
            return this;
        }

        public Builder setOutputVideoTune(String tune) {
            return this;
        }

        public Builder configureMuxer(String key, String value) {
            return this;
        }

        /**
         * The setters above all ignore their arguments, so this returns empty options, unlike the
         * SDK, whose builder keeps them.
         */
        public MovieExportOptions build() {
            return new MovieExportOptions();
        }
    }
}
