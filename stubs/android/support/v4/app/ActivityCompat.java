/*
 * Replacement for android.support.v4.app.ActivityCompat: support-v4 r7 has the class but not
 * requestPermissions, the one member the app calls.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
    /**
     * There is no API-level check, unlike the support class, which reports results itself on older
     * releases.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
