/*
 * Shows short toasts from text or a string resource, skipping the call when there is nothing to
 * show.
 */
package com.ixnolix.cnlib.framework.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * 短暂提示
 */
public class ToastDialog {

    public static void showToast(Context context, CharSequence text) {
        // A null context, or null or empty text, shows nothing.
        if (context == null || text == null || text.length() == 0) return;
        // The application context keeps the toast from holding on to an Activity.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) return;
        // The resource overload resolves the string and reuses the same empty-text checks.
        showToast(context, context.getResources().getString(resId));
    }
}
