/* Replacement for the image picker's picked image (not served here). */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String name;
    public String path;
    public long size;
    public String mimeType;
    public long addTime;
    /** The server's id of a photo in the user's album. */
    public Integer photoId;
    /** The server's review status of that photo (-2 refused). */
    public int status;

    /** Two items are the same image when their paths are. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageItem)) return false;
        ImageItem other = (ImageItem) o;
        return path == null ? other.path == null : path.equalsIgnoreCase(other.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
