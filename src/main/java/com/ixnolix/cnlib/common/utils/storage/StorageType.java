/*
 * Lists the storage subdirectories, each holding its directory name with a trailing slash.
 */
package com.ixnolix.cnlib.common.utils.storage;

/**
 * 应用存储目录类型，值为目录名
 */
public enum StorageType {
    /**
     * The trailing "/" lets StorageUtil append a type to the root and then a file name without
     * adding separators.
     */
    TYPE_AUDIO("audio/"),
    TYPE_IMAGE("image/"),
    TYPE_VIDEO("video/"),
    TYPE_TEMP("temp/"),
    TYPE_LOG("log/");

    private final String path;

    StorageType(String path) {
        this.path = path;
    }

    public String getStoragePath() {
        return path;
    }
}
