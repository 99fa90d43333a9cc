/*
 * Static shortcuts that start a ChooseDialog.Builder for a context, with an optional title given
 * as text or as a string resource with format arguments; the builder comes back unbuilt for
 * further settings.
 */
package com.ixnolix.base.app.maker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.ixnolix.cnlib.framework.dialog.ChooseDialog;

public class ChooseMaker {

    public static ChooseDialog.Builder builder(@NonNull Context ctx) {
        return new ChooseDialog.Builder(ctx);
    }

    public static ChooseDialog.Builder builder(@NonNull Context ctx, CharSequence title) {
        return new ChooseDialog.Builder(ctx).setTitle(title);
    }

    public static ChooseDialog.Builder builder(@NonNull Context ctx, @StringRes int title_resid, Object... args) {
        return new ChooseDialog.Builder(ctx).setTitle(title_resid, args);
    }
}
