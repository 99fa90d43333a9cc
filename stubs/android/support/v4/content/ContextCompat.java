/* Replacement for android.support.v4.content.ContextCompat, which support-v4 r7 lacks. */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    /**
     * There is no null check, unlike the support class, which throws on a null permission.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
