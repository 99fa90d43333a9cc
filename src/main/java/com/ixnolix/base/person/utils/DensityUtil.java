/*
 * Converts dp values to whole pixels using the screen density.
 */
package com.ixnolix.base.person.utils;

import android.content.Context;

/**
 * dp 与像素换算
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 1.5 gives 15.5, which
        // truncates to 15.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
