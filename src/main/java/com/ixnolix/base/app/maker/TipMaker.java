/*
 * Static shortcuts that start a TipDialog.Builder from a tip given as text or as a formatted
 * string resource, applying the accent color to the right button: as its background for text, and
 * as its text color for a resource.
 */
package com.ixnolix.base.app.maker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.ixnolix.base.R;
import com.ixnolix.cnlib.framework.dialog.TipDialog;

public class TipMaker {

    public static TipDialog.Builder builder(@NonNull Context ctx, CharSequence tip) {
        return new TipDialog.Builder(ctx, tip).setRightBtnBgColor(R.color.color_btn_accent);
    }

    public static TipDialog.Builder builder(@NonNull Context ctx, @StringRes int tip_resid, Object... args) {
        return new TipDialog.Builder(ctx, tip_resid, args).setRightBtnTextColor(R.color.color_btn_accent);
    }
}
