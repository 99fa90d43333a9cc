/*
 * ViewHolder that caches child views by id and offers chainable setters for text, colour, images,
 * visibility and listeners. Every setter goes through getView, which does the findViewById lookup
 * once per id and reuses the cached view afterwards.
 */
package com.ixnolix.cnlib.framework.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项的ViewHolder，缓存按id查找过的子View，并提供常用的设置方法
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps a view id to the child found for it, so each id is looked up in the item view only
     * once.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    public View getConvertView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A cached view is reused; a missing id caches null, so the lookup runs again on the next
        // call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (T) view;
    }

    /**
     * Each setter returns this, so calls can be chained, for example setText(...).setVisible(...).
     */
    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * strId is a string resource id, so it resolves through the resources rather than showing the
     * number.
     */
    public BaseViewHolder setText(int viewId, int strId) {
        TextView view = getView(viewId);
        view.setText(strId);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * visibility takes the View constants VISIBLE, INVISIBLE or GONE.
     */
    public BaseViewHolder setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public BaseViewHolder setEnabled(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        getView(viewId).setOnLongClickListener(listener);
        return this;
    }
}
