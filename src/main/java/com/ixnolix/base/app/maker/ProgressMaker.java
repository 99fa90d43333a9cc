/*
 * Keeps at most one loading dialog in a static field. Showing a new one dismisses the old one
 * first, and the user cannot cancel it, so it stays until dismissProgressDialog is called.
 */
package com.ixnolix.base.app.maker;

import android.app.Activity;
import android.content.Context;

import com.ixnolix.base.R;
import com.ixnolix.cnlib.framework.dialog.ProgressRotateDialog;

/**
 * 全局唯一的加载框：显示时先关闭上一个
 */
public class ProgressMaker {

    private static ProgressRotateDialog dialog = null;

    public static void showProgressDialog(Context context) {
        dismissProgressDialog();
        // A finishing Activity gets no dialog, and the field stays null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        dialog = new ProgressRotateDialog(context, R.drawable.ic_progress_loading);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissProgressDialog() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window of a closed activity is gone already
            }
            // Cleared even when dismiss threw, so isShowing reports false afterwards.
            dialog = null;
        }
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
