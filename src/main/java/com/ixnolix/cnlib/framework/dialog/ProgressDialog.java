/*
 * Full-screen loading dialog that plays a frame animation. On the first show() the drawable
 * resource is loaded into the layout's iv_progress image and cast to AnimationDrawable, so it must
 * be an animation-list. Dismissing stops the animation and drops it, so the next show() loads it
 * again.
 */
package com.ixnolix.cnlib.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixnolix.cnlib.R;

/**
 * 基于AnimationDrawable的加载对话框
 */
public class ProgressDialog extends Dialog implements DialogInterface.OnDismissListener
{
    private int mLayoutId;
    private AnimationDrawable mAnim = null;
    private int progressRes = 0;

    public ProgressDialog(Context context, int style, int layout, @DrawableRes int progressRes)
    {
        super(context, style);

        // The window is made to fill the screen in both directions; the layout decides where the
        // indicator sits.
        WindowManager.LayoutParams Params = getWindow().getAttributes();
        Params.width = WindowManager.LayoutParams.MATCH_PARENT;
        Params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(Params);
        mLayoutId = layout;
        this.progressRes = progressRes;
        // Resource ids are positive, so 0 or below means no drawable was given, and construction
        // fails at once.
        if (this.progressRes <= 0)
            throw new RuntimeException("ProgressDialog must provide a DrawableRes for showing.");
    }

    public ProgressDialog(Context context, @DrawableRes int progressRes)
    {
        this(context, R.style.cnlib_dialog_base, R.layout.cnlib_dialog_loading_progress, progressRes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The dialog registers itself as its own dismiss listener so the animation is stopped on
        // every dismissal.
        setContentView(mLayoutId);

        setOnDismissListener(this);
    }

    @Override
    public void show()
    {
        // super.show() runs onCreate on first use, so the content view and iv_progress exist
        // before the lookup below.
        super.show();

        if (mAnim == null)
        {
            ImageView mProgressIv = (ImageView) findViewById(R.id.iv_progress);
            mProgressIv.setImageResource(progressRes);
            mAnim = (AnimationDrawable) mProgressIv.getDrawable();
        }

        mAnim.start();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        if (mAnim != null)
        {
            mAnim.stop();
            mAnim = null;
        }
    }
}
