/*
 * Measures how much the settings "clear cache" action would free: the Glide photo disk cache plus
 * the chat audio directory. This audio directory comes from the uikit StorageUtil, not the cnlib
 * one.
 */
package com.ixnolix.base.person.utils;

import com.bumptech.glide.Glide;
import com.ixnolix.base.app.agent.TAgent;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;

import java.io.File;

/**
 * 设置页“清除缓存”所清除的缓存
 */
public class QupaiUtil {

    /** 清除缓存所清空的内容（图片磁盘缓存与聊天语音目录）的大小，如 "1.5MB" */
    public static String getCacheSize() {
        long size = sizeOf(Glide.getPhotoCacheDir(TAgent.getIntance().getContext()));
        String audio = StorageUtil.getDirectoryByDirType(StorageType.TYPE_AUDIO);
        // The audio directory is null before that storage is initialised, and is then left out of
        // the total.
        if (audio != null) size += sizeOf(new File(audio));
        // Example: 1,572,864 bytes is 1.5 after dividing by 1024 twice, giving "1.5MB".
        return String.format("%.1fMB", size / 1024f / 1024f);
    }

    /**
     * Walks directories recursively; a null file counts as 0, and listFiles returning null for an
     * unreadable or missing path also yields 0.
     */
    private static long sizeOf(File file) {
        if (file == null) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File c : children) size += sizeOf(c);
        }
        return size;
    }
}
