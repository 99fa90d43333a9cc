/*
 * Builds the output path for a new recording in the app's video directory and resolves a picked
 * Uri to a local file path. The path builder initialises StorageUtil with the default root if
 * nothing has initialised it yet.
 */
package com.ixnolix.base.person.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixnolix.cnlib.common.utils.storage.StorageType;
import com.ixnolix.cnlib.common.utils.storage.StorageUtil;

/**
 * 视频文件：录制输出路径，以及选择的文件的本地路径
 */
public class FileUtils {

    /** 新录制视频的输出路径（应用视频目录下，以时间命名） */
    public static String newOutgoingFilePath(Context context) {
        String dir = StorageUtil.getDirectoryByDirType(StorageType.TYPE_VIDEO);
        // A null directory means StorageUtil has no root yet, so it is initialised with the
        // default root and the lookup is retried.
        if (dir == null) {
            StorageUtil.init(context, null);
            dir = StorageUtil.getDirectoryByDirType(StorageType.TYPE_VIDEO);
        }
        // The directory already ends with a separator, so the name can be appended directly; the
        // millisecond timestamp makes each name distinct.
        return dir + "record_" + System.currentTimeMillis() + ".mp4";
    }

    /** file 地址直接取路径，媒体库地址查询其文件路径；取不到时为 null */
    public static String getAbsolutePath(Context context, Uri uri) {
        if (uri == null) return null;
        // A file Uri already holds the path, so no content query is needed.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor; the query can return null, and moveToFirst is
        // false for an empty result, both ending in null below.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
