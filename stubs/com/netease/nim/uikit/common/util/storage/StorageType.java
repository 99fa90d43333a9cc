/* Replacement for the NIM UIKit storage types (not served here). */
package com.netease.nim.uikit.common.util.storage;

public enum StorageType {
    TYPE_LOG("log/"), TYPE_AUDIO("audio/"), TYPE_IMAGE("image/"), TYPE_VIDEO("video/"), TYPE_FILE("file/");

    final String dir;

    StorageType(String dir) {
        this.dir = dir;
    }
}
