/* Replacement for the NIM UIKit cache builder (not served here): the user-info cache reads the SDK directly. */
package com.netease.nim.uikit.cache;

public class DataCacheManager {
    public static void buildDataCacheAsync() {
        // user infos are read from the SDK each time
    }
}
