/*
 * Full-screen loading dialog that spins a static image with the library's rotate animation at
 * constant speed. The image view is bound in onCreate. The animation is loaded once on the first
 * show() and reused on later shows, and each dismissal clears it from the view. The dialog listens
 * to its own dismissal, so a listener given by the caller is stored and called from there rather
 * than replacing it.
 */
package com.ixnolix.cnlib.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.ixnolix.cnlib.R;

//基于Animation实现旋转加载动画
public class ProgressRotateDialog extends Dialog implements DialogInterface.OnDismissListener
{
    private int mLayoutId;
    private Animation mAnim = null;
    private ImageView mProgressIv = null;
    private int progressRes = 0;
    private DialogInterface.OnDismissListener mDismissListener = null;

    public ProgressRotateDialog(Context context, int style, int layout, @DrawableRes int progressRes)
    {
        super(context, style);

        WindowManager.LayoutParams Params = getWindow().getAttributes();
        Params.width = WindowManager.LayoutParams.MATCH_PARENT;
        Params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(Params);
        mLayoutId = layout;
        this.progressRes = progressRes;
        // Zero or a negative value means no drawable was given, and construction is rejected at
        // once.
        if (this.progressRes <= 0)
            throw new RuntimeException("ProgressDialog must provide a DrawableRes for showing.");
    }

    public ProgressRotateDialog(Context context, @DrawableRes int progressRes)
    {
        this(context, R.style.cnlib_dialog_base, R.layout.cnlib_dialog_loading_progress, progressRes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutId);
        mProgressIv = (ImageView) findViewById(R.id.iv_progress);
        // super is needed here because this class's own setOnDismissListener only stores the
        // caller's listener.
        super.setOnDismissListener(this);
    }

    /**
     * The caller's listener is kept and called from onDismiss, since the dialog listens itself.
     */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener)
    {
        mDismissListener = listener;
    }

    @Override
    public void show()
    {
        // super.show() triggers onCreate on first use, so mProgressIv is already bound when it is
        // used below.
        super.show();

        if (mAnim == null)
        {
            mProgressIv.setImageResource(progressRes);
            mAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.cnlib_anim_rotate);
            // A linear interpolator keeps the rotation at even speed, with no easing at the start
            // or end of each turn.
            LinearInterpolator lin = new LinearInterpolator();
            mAnim.setInterpolator(lin);
        }

        mProgressIv.startAnimation(mAnim);
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // Stops the spin first, then forwards the event to the caller's listener, if one was set.
        mProgressIv.clearAnimation();
        if (mDismissListener != null)
            mDismissListener.onDismiss(dialog);
    }
}
