/* Replacement for the NIM UIKit storage helper (not served here): folders under the app's files folder. */
package com.netease.nim.uikit.common.util.storage;

import com.netease.nim.uikit.NimUIKit;

import java.io.File;

public class StorageUtil {
    /** The folder of a type, ending in a separator; null before the UIKit is set up. */
    public static String getDirectoryByDirType(StorageType type) {
        if (NimUIKit.getContext() == null) return null;
        File dir = new File(NimUIKit.getContext().getFilesDir(), "nim/" + type.dir);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getLogPath() {
        return getDirectoryByDirType(StorageType.TYPE_LOG);
    }
}
