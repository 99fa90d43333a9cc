/*
 * Bottom sheet that lists selectable text items under an optional title and subtitle, with a
 * cancel button. Builder collects the title, subtitle and two parallel lists, one item text and
 * one listener per entry. create() passes them to a dialog that can be cancelled by the back key
 * and by touching outside. Nothing is inflated until show(), which sets the layout, binds the
 * views and hands the lists to ChooseDialogAdapter; titles set before that are only stored and
 * applied then.
 */
package com.ixnolix.cnlib.framework.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnolix.cnlib.R;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.adapter.ChooseDialogAdapter;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.support.ScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ChooseDialog extends BaseDialog implements View.OnClickListener
{

    public static interface OnSeparateItemClickListener
    {
        public void onClick(ChooseDialog dialog, int index);
    }

    /**
     * Title and subtitle are kept in fields so they survive until show() binds the views; the
     * private setTitle() reads them from here.
     */
    private CharSequence title = null;
    private CharSequence sub_title = null;
    /**
     * Parallel lists: the listener at index i belongs to the item at index i. Both are the
     * Builder's own list objects, assigned without copying.
     */
    private List<CharSequence> items = null;
    private List<OnSeparateItemClickListener> listeners = null;

    private RecyclerView mListRv = null;
    private LinearLayout mTitileContent = null;
    private TextView mTitleTv = null;
    private TextView mSubTitleTv = null;

    /**
     * Only reachable through Builder.create().
     */
    private ChooseDialog(@NonNull Context context)
    {
        super(context);
    }

    private void setItems(List<CharSequence> items, List<OnSeparateItemClickListener> listeners)
    {
        this.items = items;
        this.listeners = listeners;
    }

    @Override
    public void show()
    {
        // super.show() creates the window first, so showBottom(true) then takes effect: full
        // width, docked at the bottom, height wrapping the content.
        super.show();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        showBottom(true);

        setContentView(R.layout.cnlib_dialog_choose);
        getWindow().setWindowAnimations(R.style.cnlib_popupWindowAnim); //添加动画

        mTitileContent = (LinearLayout) findViewById(R.id.ll_title);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mSubTitleTv = (TextView) findViewById(R.id.tv_title_sub);
        // Applies any title or subtitle stored before the views existed.
        setTitle();
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        mListRv = (RecyclerView) findViewById(R.id.rv_list);
        // A fresh adapter is built on every show() from the current lists.
        mListRv.setLayoutManager(new ScrollLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mListRv.setAdapter(new ChooseDialogAdapter(this, items, listeners));
        // Lookup errors are swallowed, so a missing platform divider never stops the dialog from
        // showing.
        try
        {
            // 如果存在系统标题分割线，让它透明
            int dividerID = getWindow().getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = findViewById(dividerID);
            if (divider != null)
            {
                divider.setBackgroundColor(0);
            }
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public void setTitle(CharSequence text)
    {
        title = text;
        setTitle();
    }

    public void setTitle(CharSequence text, CharSequence sub_text)
    {
        title = text;
        sub_title = sub_text;
        setTitle();
    }

    /**
     * Each line is hidden when its text is empty, and the whole header is hidden only when both
     * are. E.g. title "Pick" with a null subtitle shows the header and title and hides the
     * subtitle. Before show() all three views are null, so the call only leaves the fields set.
     */
    private void setTitle()
    {
        boolean isShow = false;
        if (mTitleTv != null)
        {
            if (StringUtil.isEmpty(title))
            {
                mTitleTv.setText("");
                mTitleTv.setVisibility(View.GONE);
            }
            else
            {
                isShow = true;
                mTitleTv.setText(title);
                mTitleTv.setVisibility(View.VISIBLE);
            }
        }
        if (mSubTitleTv != null)
        {
            if (StringUtil.isEmpty(sub_title))
            {
                mSubTitleTv.setText("");
                mSubTitleTv.setVisibility(View.GONE);
            }
            else
            {
                isShow = true;
                mSubTitleTv.setText(sub_title);
                mSubTitleTv.setVisibility(View.VISIBLE);
            }
        }
        if (mTitileContent != null)
        {
            if (isShow)
                mTitileContent.setVisibility(View.VISIBLE);
            else
                mTitileContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Only the cancel button registers this listener in show(), so any other view id is
        // ignored.
        if (v.getId() == R.id.btn_cancel)
        {
            dismiss();
        }
    }

    //dialog别忘了setCancelable和setCanceledOnTouchOutside
    public static class Builder
    {
        /**
         * Builder state handed to the dialog by create(); ctx is also used to resolve string
         * resources.
         */
        private Context ctx = null;
        private CharSequence title = null;
        private CharSequence sub_title = null;
        private List<CharSequence> items = null;
        private List<OnSeparateItemClickListener> listeners = null;

        public Builder(Context ctx)
        {
            this.ctx = ctx;
        }

        /**
         * Clears and drops everything the builder holds. create() hands the same list objects to
         * the dialog, so calling this after create() also empties the dialog's item and listener
         * lists. It also nulls ctx, after which the resource-based setters throw.
         */
        public void release()
        {
            ctx = null;
            title = null;
            sub_title = null;
            if (items != null)
                items.clear();
            items = null;
            if (listeners != null)
                listeners.clear();
            listeners = null;
        }

        /**
         * Without format arguments the resource string is used as is; with arguments,
         * StringUtil.format builds the text from them.
         */
        public Builder setTitle(@StringRes int resid, Object... args)
        {
            CharSequence text;
            if(StringUtil.isEmpty(args)){
                text = ctx.getResources().getString(resid);
            }else{
                text = StringUtil.format(ctx, resid, args);
            }
            return setTitle(text);
        }

        public Builder setSubTitle(@StringRes int resid, Object... args)
        {
            CharSequence text;
            if(StringUtil.isEmpty(args)){
                text = ctx.getResources().getString(resid);
            }else{
                text = StringUtil.format(ctx, resid, args);
            }
            return setSubTitle(text);
        }

        public Builder setTitle(CharSequence title)
        {
            this.title = title;
            return this;
        }

        public Builder setSubTitle(CharSequence sub_title)
        {
            this.sub_title = sub_title;
            return this;
        }

        public Builder addItem(@StringRes int itemRes, ChooseDialog.OnSeparateItemClickListener listener)
        {
            return addItem(ctx.getResources().getString(itemRes), listener);
        }

        /**
         * Both lists grow together even when listener is null, which keeps their indices aligned.
         * They are created on the first call, so with no items at all create() passes null lists.
         */
        public Builder addItem(CharSequence item, ChooseDialog.OnSeparateItemClickListener listener)
        {
            if (items == null)
            {
                items = new ArrayList<CharSequence>();
            }
            items.add(item);
            if (listeners == null)
                listeners = new ArrayList<>();
            listeners.add(listener);

            return this;
        }

        /**
         * The dialog is made cancelable by the back key and by touching outside; the returned
         * dialog can override either setting.
         */
        public ChooseDialog create()
        {
            ChooseDialog dialog = new ChooseDialog(ctx);
            dialog.setTitle(title, sub_title);
            dialog.setItems(items, listeners);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
