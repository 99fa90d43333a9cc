/*
 * Centered alert with a title, a message and one or two buttons, built through Builder. Builder
 * collects texts, colors, layout, cancel flags and a single click listener. create() fills a
 * dialog that keeps these in fields until show(). show() inflates the layout, writes only the
 * non-empty texts over the layout's defaults, tints the right button, and wires the buttons to
 * onClick, which dismisses and then passes the clicked view to the listener.
 */
package com.ixnolix.cnlib.framework.dialog;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixnolix.cnlib.R;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

public class TipDialog extends BaseDialog implements View.OnClickListener
{
    /**
     * Layout inflated in show(). It must hold left_btn and right_btn, plus tv_title, content and
     * v_button_line whenever the matching option is used.
     */
    private int layoutRes = 0;
    /**
     * Color resource ids; 0 means unset and leaves the right button's own look.
     */
    private int right_bg_color = 0;
    private int right_text_color = 0;
    private CharSequence title_text = null;
    private CharSequence tip_text = null;
    private CharSequence left_text = null;
    private CharSequence right_text = null;
    private boolean isRightButtonOnly = false;
    private View.OnClickListener listener = null;

    /**
     * Only created by Builder.create(), which always supplies a layout.
     */
    private TipDialog(@NonNull Context ctx, @LayoutRes int layout_res, CharSequence tip)
    {
        super(ctx);
        this.layoutRes = layout_res;
        this.tip_text = tip;
    }

    private void init(CharSequence left_text, CharSequence right_text, boolean isRightButtonOnly, View.OnClickListener listener)
    {
        this.left_text = left_text;
        this.right_text = right_text;
        this.isRightButtonOnly = isRightButtonOnly;
        this.listener = listener;
    }

    /**
     * These setters only store the value; it reaches the screen on the next show(), which reads
     * the fields.
     */
    public void setTitleLabel(CharSequence text)
    {
        this.title_text = text;
    }

    public void setTitleLabel(@StringRes int resid)
    {
        setTitleLabel(getContext().getResources().getText(resid));
    }

    public void setTipLabel(CharSequence text)
    {
        this.tip_text = text;
    }

    public void setTipLabel(@StringRes int resid)
    {
        setTipLabel(getContext().getResources().getText(resid));
    }

    public void setRight_bg_color(@ColorRes int color)
    {
        this.right_bg_color = color;
    }

    public void setRight_text_color(@ColorRes int color)
    {
        this.right_text_color = color;
    }

    @Override
    public void show()
    {
        super.show();

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Centered window at 80% of the screen width, e.g. 864 px on a 1080 px wide display, with
        // height wrapping the content.
        showBottom(false, 0.8);

        setContentView(layoutRes);
        getWindow().setWindowAnimations(R.style.cnlib_popupWindowAnim); //添加动画

        // Empty texts leave whatever the layout itself defines.
        if (!StringUtil.isEmpty(title_text))
        {
            TextView title = (TextView) findViewById(R.id.tv_title);
            title.setText(title_text);
        }

        if (!StringUtil.isEmpty(tip_text))
        {
            TextView tips = (TextView) findViewById(R.id.content);
            tips.setText(tip_text);
        }

        Button left = (Button)findViewById(R.id.left_btn);
        if (!StringUtil.isEmpty(left_text))
        {
            left.setText(left_text);
        }

        Button right = (Button)findViewById(R.id.right_btn);
        if (!StringUtil.isEmpty(right_text))
        {
            right.setText(right_text);
        }

        if (right_bg_color > 0)
        {
            // SRC_ATOP keeps the shape of the button's background and paints the chosen color over
            // its opaque pixels.
            right.getBackground().setColorFilter(getContext().getResources().getColor(right_bg_color), PorterDuff.Mode.SRC_ATOP);
        }

        if (right_text_color > 0)
        {
            right.setTextColor(getContext().getResources().getColorStateList(right_text_color));
        }

        // In right-only mode, the left button and the line between the buttons are hidden, and the
        // left button gets no click listener.
        if (isRightButtonOnly)
        {
            findViewById(R.id.v_button_line).setVisibility(View.GONE);
            left.setVisibility(View.GONE);
        }
        else
        {
            left.setOnClickListener(this);
        }
        right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Dismisses first, then hands the clicked view to the listener, which can tell the buttons
        // apart by view id. A click on either button always closes the dialog.
        dismiss();
        if (listener != null)
            listener.onClick(v);
    }

    public static class Builder
    {
        private Context ctx = null;
        private int layout_res = 0;
        private int right_bg_color = 0;
        private int right_text_color = 0;
        private CharSequence title_text = null;
        private CharSequence tip_text = null;
        private CharSequence left_text = null;
        private CharSequence right_text = null;
        private boolean isRightButtonOnly = false;
        private View.OnClickListener listener = null;

        /**
         * By default the dialog can be cancelled by the back key and by touching outside; create()
         * copies both flags onto the dialog.
         */
        protected boolean mCancelable = true;
        protected boolean mCanceledOnTouchOutside = true;

        /**
         * Without format arguments the plain resource string becomes the message; otherwise
         * StringUtil.format builds it from the arguments.
         */
        public Builder(@NonNull Context ctx, @StringRes int tip_resid, Object... args)
        {
            this.ctx = ctx;
            if (StringUtil.isEmpty(args))
            {
                this.tip_text = ctx.getResources().getString(tip_resid);
            }
            else
            {
                this.tip_text = StringUtil.format(ctx, tip_resid, args);
            }
        }

        public Builder(@NonNull Context ctx, CharSequence tip)
        {
            this.ctx = ctx;
            this.tip_text = tip;
        }

        public Builder setLayoutRes(@LayoutRes int res)
        {
            this.layout_res = res;
            return this;
        }

        public Builder setRightBtnBgColor(@ColorRes int color)
        {
            this.right_bg_color = color;
            return this;
        }

        public Builder setRightBtnTextColor(@ColorRes int color)
        {
            this.right_text_color = color;
            return this;
        }

        public Builder setRightButtonOnly(boolean only)
        {
            this.isRightButtonOnly = only;
            return this;
        }

        public Builder setTitleLabel(CharSequence text)
        {
            this.title_text = text;
            return this;
        }

        public Builder setTitleLabel(@StringRes int resid)
        {
            return setTitleLabel(ctx.getResources().getText(resid));
        }

        public Builder setRightLabel(CharSequence text)
        {
            this.right_text = text;
            return this;
        }

        public Builder setRightLabel(@StringRes int resid)
        {
            return setRightLabel(ctx.getResources().getText(resid));
        }

        public Builder setLeftLabel(CharSequence text)
        {
            this.left_text = text;
            return this;
        }

        public Builder setLeftLabel(@StringRes int resid)
        {
            return setLeftLabel(ctx.getResources().getText(resid));
        }

        public Builder setOnClickListener(View.OnClickListener listener)
        {
            this.listener = listener;
            return this;
        }

        public Builder setCancelable(boolean flag)
        {
            mCancelable = flag;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean flag)
        {
            mCanceledOnTouchOutside = flag;
            return this;
        }

        public TipDialog create()
        {
            // A layout of 0 means none was set, so the library's default alert layout is used.
            if (layout_res == 0)
                layout_res = R.layout.cnlib_dialog_tip_alert;
            TipDialog dialog = new TipDialog(ctx, layout_res, tip_text);
            dialog.init(left_text, right_text, isRightButtonOnly, listener);
            // Colors and the title are copied only when set, so the dialog keeps its defaults
            // otherwise.
            if (right_bg_color > 0)
                dialog.setRight_bg_color(right_bg_color);
            if (right_text_color > 0)
                dialog.setRight_text_color(right_text_color);

            if (!StringUtil.isEmpty(title_text))
                dialog.setTitleLabel(title_text);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);

            return dialog;
        }
    }
}
