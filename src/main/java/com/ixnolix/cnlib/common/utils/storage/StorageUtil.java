/*
 * Keeps one process-wide storage root and derives each type's directory from it. init must run
 * before directories are available, and until then getDirectoryByDirType returns null. The getters
 * recreate a directory if it has been deleted.
 */
package com.ixnolix.cnlib.common.utils.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用存储目录：根目录为外部存储下以包名命名的目录（如 /sdcard/包名/；不可写时为外部存储的应用目录，
 * 再不可用时为内部 files 目录），每种类型一个子目录。
 */
public class StorageUtil {

    /**
     * Shared static state, null until init runs; each later init call replaces it.
     */
    private static String root = null;

    /** rootPath 为空时使用默认根目录 */
    public static void init(Context context, String rootPath) {
        if (rootPath == null || rootPath.length() == 0) {
            File shared = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
            // An existing directory is accepted as is; otherwise mkdirs must succeed for the
            // shared location to be used.
            if (shared.isDirectory() || shared.mkdirs()) {
                rootPath = shared.getAbsolutePath();
            } else {
                File own = context.getExternalFilesDir(null);
                // getExternalFilesDir returns null when external storage is unavailable, so
                // internal files storage is the last fallback.
                rootPath = (own != null ? own : context.getFilesDir()).getAbsolutePath();
            }
        }
        // The root is normalised to end with a separator so type names can be appended directly.
        root = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
        for (StorageType type : StorageType.values()) {
            // Every type directory is created up front; mkdirs failures are not reported here.
            new File(root + type.getStoragePath()).mkdirs();
        }
    }

    /** 目录路径，以分隔符结尾；未初始化时为 null */
    public static String getDirectoryByDirType(StorageType type) {
        if (root == null) return null;
        String dir = root + type.getStoragePath();
        // Recreating the directory on every lookup covers it being deleted after init, for example
        // by clearing the cache.
        new File(dir).mkdirs();
        return dir;
    }

    /**
     * Same as asking for the TYPE_LOG directory, so it is null before init.
     */
    public static String getLogPath() {
        return getDirectoryByDirType(StorageType.TYPE_LOG);
    }
}
