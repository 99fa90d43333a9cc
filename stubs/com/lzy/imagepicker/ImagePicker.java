/* Replacement for the image picker's settings (not served here). */
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

public class ImagePicker {
    private static final ImagePicker INSTANCE = new ImagePicker();
    private int selectLimit = 9;
    private boolean multiMode = true;
    private ImageLoader imageLoader;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public void setSelectLimit(int limit) {
        selectLimit = limit;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setMultiMode(boolean multi) {
        multiMode = multi;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    /**
     * This setter and the crop, style, focus and output setters ignore their argument, while the
     * library's picker stores each one.
     */
    public void setShowCamera(boolean show) {
    }

    public void setCrop(boolean crop) {
    }

    public void setSaveRectangle(boolean save) {
    }

    public void setStyle(CropImageView.Style style) {
    }

    public void setFocusWidth(int width) {
    }

    public void setFocusHeight(int height) {
    }

    public void setOutPutX(int x) {
    }

    public void setOutPutY(int y) {
    }
}
