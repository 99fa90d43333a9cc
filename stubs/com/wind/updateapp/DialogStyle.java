/* Stand-in for the update checker's dialog style (an update service is not rebuilt here). */
package com.wind.updateapp;

/**
 * Every setter drops its value, so build gives a style carrying none of them.
 */
public class DialogStyle {

    public static class Builder {
        public Builder setContentBackground(int res) {
            return this;
        }

        public Builder setLeftBtnBackground(int res) {
            return this;
        }

        public Builder setLeftBtnTextColor(int color) {
            return this;
        }

        public Builder setRightBtnBackground(int res) {
            return this;
        }

        public Builder setRightBtnTextColor(int color) {
            return this;
        }

        public Builder setCheckBoxBackground(int res) {
            return this;
        }

        public DialogStyle build() {
            return new DialogStyle();
        }
    }
}
