package com.ixnolix.base.person.utils;

import com.ixnolix.cnlib.common.utils.storage.StorageType;
import com.ixnolix.cnlib.common.utils.storage.StorageUtil;

import java.io.File;

/**
 * 短视频录制的缓存
 */
public class QupaiUtil {

    /** 录制视频缓存的大小，如 "1.5MB" */
    public static String getCacheSize() {
        String dir = StorageUtil.getDirectoryByDirType(StorageType.TYPE_VIDEO);
        long size = dir == null ? 0 : sizeOf(new File(dir));
        return String.format("%.1fMB", size / 1024f / 1024f);
    }

    private static long sizeOf(File file) {
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File c : children) size += sizeOf(c);
        }
        return size;
    }
}
