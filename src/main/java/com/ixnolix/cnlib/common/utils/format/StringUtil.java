/*
 * Null-tolerant emptiness and count checks for strings, arrays, collections and maps, plus helpers
 * that format resource strings and character-count hints.
 */
package com.ixnolix.cnlib.common.utils.format;

import android.content.Context;

import java.util.Collection;
import java.util.Map;

/**
 * 字符串与集合的常用判断和格式化
 */
public class StringUtil {

    /**
     * Null and zero-length inputs are both treated as empty, as in the overloads below.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** 集合元素个数，null 为 0 */
    public static int getCount(Collection<?> collection) {
        // Lets callers such as adapters report a size without checking for null first.
        return collection == null ? 0 : collection.size();
    }

    /** 用资源中的格式串格式化参数 */
    public static String format(Context context, int resId, Object... args) {
        // The resource string is the format pattern, and args fill its placeholders in order.
        return String.format(context.getResources().getString(resId), args);
    }

    /** 输入框字数提示，如 "0/280" */
    public static String formatLeftHint(Context context, int count, int max) {
        // Example: count 12 and max 280 give "12/280".
        return count + "/" + max;
    }
}
