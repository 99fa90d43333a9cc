/*
 * Static helpers that route image loading through Glide. The avatar methods fall back to a default
 * avatar drawable. displayImage turns plain paths into URIs and adds placeholder, error, size and
 * listener options only when they are given. displayToTarget loads bitmaps into custom targets.
 * The shorter displayImage overloads pass zeros and null to the fullest one, which there mean no
 * option.
 */
package com.ixnolix.base.app.maker;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.ixnolix.base.R;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

public class ImageLoader {

    public static void displayHead(Context context, String path, ImageView target) {
        // The default avatar shows at once and stays when StringUtil.isEmpty reports the path
        // empty, since no request is made then.
        target.setImageResource(R.mipmap.ic_avatar_default);
        if (!StringUtil.isEmpty(path)) {
            Glide.with(context).load(path).error(R.mipmap.ic_avatar_default).into(target);
        }
    }

    public static void displayHead(Context context, String path, Target target) {
        if (!StringUtil.isEmpty(path)) {
            Glide.with(context).load(path).placeholder(R.mipmap.ic_avatar_default).error(R.mipmap.ic_avatar_default).into(target);
        } else {
            // An empty path still goes through Glide, loading the default avatar resource, so the
            // custom target receives the avatar through its usual callbacks.
            Glide.with(context).load(R.mipmap.ic_avatar_default).into(target);
        }
    }

    public static void displayHead(Context context, String path, SimpleTarget<Bitmap> simpleTarget) {
        // There is no empty check here: the path goes straight to Glide, with the avatar as both
        // placeholder and error image.
        Glide.with(context).load(path).asBitmap().placeholder(R.mipmap.ic_avatar_default).error(R.mipmap.ic_avatar_default).into(simpleTarget);
    }

    public static void displayImage(Context context, String path, ImageView target) {
        displayImage(context, path, target, 0, 0);
    }

    public static void displayImage(Context context, String path, ImageView target, RequestListener listener) {
        displayImage(context, path, target, 0, 0, 0, 0, listener);
    }

    public static void displayImage(Context context, String path, ImageView target, @DrawableRes int defaultDrawableRes, @DrawableRes int errorDrawableRes) {
        displayImage(context, path, target, defaultDrawableRes, errorDrawableRes, 0, 0, null);
    }

    public static void displayImage(final Context context, String path, final ImageView target, @DrawableRes int defaultDrawableRes, @DrawableRes int errorDrawableRes, final int width, final int height, RequestListener listener) {
        // path must be non-null, since it is tested with startsWith below.
        target.setImageResource(R.mipmap.ic_nim_image_default);
        String url = path;

        if (url.startsWith("assets://")) {
            url = url.replace("assets://", "file:///android_asset/");
        } else if (!url.startsWith("http") && !url.startsWith("file://") && !url.startsWith("content://")) {
            url = "file://" + url;
        }

        DrawableRequestBuilder builder = Glide.with(context).load(url);

        if (defaultDrawableRes > 0) {
            builder = builder.placeholder(defaultDrawableRes);
        }
        if (errorDrawableRes > 0) {
            builder = builder.error(errorDrawableRes);
        }
        // The size override needs both dimensions positive; a width of 200 with a height of 0
        // loads at Glide's default size.
        if (width > 0 && height > 0) {
            builder = builder.override(width, height);
        }
        if (listener != null) {
            builder = builder.listener(listener);
        }
        builder.into(target);
    }

    public static void displayImageRes(Context context, @DrawableRes int drawableRes, ImageView target) {
        Glide.with(context).load(drawableRes).into(target);
    }

    public static void displayToTarget(Context context, String path, Target target) {
        Glide.with(context).load(path).asBitmap().into(target);
    }

    public static void displayToTarget(Context context, String path, Target target, RequestListener listener) {
        BitmapRequestBuilder request = Glide.with(context).load(path).asBitmap();
        if (listener != null) {
            request = request.listener(listener);
        }
        request.into(target);
    }

    public static void displayToTarget(Context context, @DrawableRes int drawableRes, Target target) {
        Glide.with(context).load(drawableRes).asBitmap().into(target);
    }
}
