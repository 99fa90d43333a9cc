/*
 * Dialog base that, when shown, draws the host activity's window into a bitmap, blurs it and lays
 * the blurred image over the page behind the dialog. blurView is the only state: it is non-null
 * while an overlay is attached. Both dismiss paths clear it.
 */
package com.ixnolix.base.home.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnolix.cnlib.common.utils.image.ImageBlurUtil;

/**
 * 对话框基类：显示时可把后面的页面模糊（isNeedBgBlur），关闭时去掉模糊
 */
public class BaseDialogFragment extends DialogFragment {

    /** 子类在 onCreate 前设置，是否模糊后面的页面 */
    protected boolean isNeedBgBlur = true;

    /**
     * Both values go to ImageBlurUtil.doBlur. The setters only take effect if they are called
     * before onStart builds the blur.
     */
    private int blurRadius = 8;
    private int downScaleFactor = 4;
    private ImageView blurView = null;

    /**
     * Returns the host activity, which is null while the fragment is detached.
     */
    public Context getContext() {
        return getActivity();
    }

    public void setBlurRadius(int radius) {
        blurRadius = radius;
    }

    public void setDownScaleFactor(int factor) {
        downScaleFactor = factor;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check stops a second onStart, after onStop, from stacking another overlay.
        if (isNeedBgBlur && blurView == null) addBlur();
    }

    /** 把页面画下来，缩小后模糊，铺在页面最上层 */
    private void addBlur() {
        Activity activity = getActivity();
        if (activity == null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Before the first layout the decor has zero size, and Bitmap.createBitmap throws on a
        // zero width or height, so the blur is skipped.
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) return;
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // The page is drawn before the overlay is added, so the overlay never captures itself.
        decor.draw(new Canvas(shot));
        blurView = new ImageView(activity);
        // FIT_XY stretches the blurred bitmap to fill the window, whatever size doBlur returns.
        blurView.setScaleType(ImageView.ScaleType.FIT_XY);
        blurView.setImageBitmap(ImageBlurUtil.doBlur(activity, shot, blurRadius, downScaleFactor));
        // The overlay goes into the activity's decor, which lies under the dialog's own window, so
        // it covers only the page behind the dialog.
        decor.addView(blurView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeBlur() {
        // The parent check makes a second call do nothing, for example when dismiss is followed by
        // onDismiss.
        if (blurView != null && blurView.getParent() != null) {
            ((ViewGroup) blurView.getParent()).removeView(blurView);
        }
        blurView = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closing by back or by an outside touch reaches onDismiss without calling dismiss(), so
        // both paths clear the overlay.
        removeBlur();
        super.onDismiss(dialog);
    }

    @Override
    public void dismiss() {
        removeBlur();
        super.dismiss();
    }
}
