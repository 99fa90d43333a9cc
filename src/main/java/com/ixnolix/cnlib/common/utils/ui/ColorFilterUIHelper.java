/*
 * Sets a drawable resource as a view's background or an image view's content, optionally paired
 * with a color resource. When both ids are positive, the pair is wrapped in an
 * AutoBgButtonBackgroundDrawable built with the view's context; otherwise the plain drawable
 * resource is set and the color is dropped.
 */
package com.ixnolix.cnlib.common.utils.ui;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import com.ixnolix.cnlib.framework.ui.drawable.AutoBgButtonBackgroundDrawable;

public class ColorFilterUIHelper {

    public static void setBackgroundResource(View view, @DrawableRes int resid, @ColorRes int colorRes) {
        // Both ids must be positive for the wrapper; a resid of 0 reaches
        // setBackgroundResource(0), which removes the background.
        if (resid > 0 && colorRes > 0) {
            AutoBgButtonBackgroundDrawable layer = new AutoBgButtonBackgroundDrawable(view.getContext(), resid, colorRes);

            view.setBackground(layer);
        } else {
            view.setBackgroundResource(resid);
        }
    }

    public static void setImageResource(ImageView imageView, @DrawableRes int resid, @ColorRes int colorRes) {
        if (resid > 0 && colorRes > 0) {
            AutoBgButtonBackgroundDrawable layer = new AutoBgButtonBackgroundDrawable(imageView.getContext(), resid,
                    colorRes);

            imageView.setImageDrawable(layer);
        } else {
            imageView.setImageResource(resid);
        }
    }
}
