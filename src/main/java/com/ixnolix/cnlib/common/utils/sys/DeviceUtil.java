/*
 * Reports the device identifier, brand and OS version string used to describe the device.
 */
package com.ixnolix.cnlib.common.utils.sys;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtil {

    /** 设备唯一标识：ANDROID_ID，取不到时为按安装生成并保存的 UUID */
    public static String getUniqueDevId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When ANDROID_ID is null or empty, a random UUID stands in for it.
        if (id == null || id.length() == 0) {
            android.content.SharedPreferences sp = context.getSharedPreferences("cnlib_device", Context.MODE_PRIVATE);
            // The UUID lives in the private preferences file "cnlib_device" under "uuid", so it
            // stays the same until the app's data is cleared.
            id = sp.getString("uuid", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                // apply writes asynchronously, and the generated id is returned at once.
                sp.edit().putString("uuid", id).apply();
            }
        }
        return id;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getOSVersion() {
        // Example: a release of "9" gives "Android 9".
        return "Android " + Build.VERSION.RELEASE;
    }
}
