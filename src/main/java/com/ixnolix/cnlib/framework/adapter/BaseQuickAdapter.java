/*
 * Base RecyclerView adapter that keeps its items in a List and binds each one through the
 * subclass's convert method. It keeps the List it is given rather than a copy, so setNewList,
 * addList and delete change that list and send the matching change notifications. Views are
 * inflated from one layout with an inflater created lazily from the first parent. Clicks on child
 * views go through OnItemChildClickListener to the single listener set by
 * setItemChildClickListener.
 */
package com.ixnolix.cnlib.framework.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnolix.cnlib.common.utils.format.StringUtil;

import java.util.List;

/**
 * 以List为数据的RecyclerView适配器基类，与BaseJsonArrayQuickAdapter相对应
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Set from the first parent in onCreateViewHolder unless a subclass sets it earlier.
     */
    protected Context mContext;
    protected LayoutInflater mInflater = null;
    /**
     * May be null, which counts as zero items.
     */
    protected List<T> mData = null;
    private int layoutResId = 0;

    public BaseQuickAdapter(@LayoutRes int layoutResId, List<T> l) {
        this.layoutResId = layoutResId;
        mData = l;
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * The list is adopted as is, possibly null, and the whole list is redrawn.
     */
    public void setNewList(List<T> l) {
        mData = l;
        notifyDataSetChanged();
    }

    /**
     * A null or empty list is ignored, so no empty insert notification is sent.
     */
    public void addList(List<T> l) {
        if (l == null || l.size() == 0) {
            return;
        }
        if (mData == null) {
            // With no current data, the given list itself becomes the backing list, and later adds
            // go into it.
            mData = l;
            notifyItemRangeInserted(0, l.size());
        } else {
            // Example: with 10 items, adding 5 appends them and notifies an insert of 5 items
            // starting at position 10.
            int startPosition = mData.size();
            mData.addAll(l);
            notifyItemRangeInserted(startPosition, l.size());
        }
    }

    public void delete(int position) {
        // Positions at or beyond the current size are ignored.
        if (mData == null || mData.size() <= position) {
            return;
        }
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public List<T> getDatas() {
        return mData;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once, from the first parent's context if none was supplied.
        if (mInflater == null) {
            if (mContext == null) mContext = parent.getContext();
            mInflater = LayoutInflater.from(mContext);
        }
        return onCreateDefViewHolder(parent, viewType);
    }

    /**
     * Subclasses can override this to inflate other layouts per viewType; the default always uses
     * layoutResId.
     */
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(layoutResId, parent, false);
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // convert receives the position as well as the item, so it can vary binding by place in
        // the list.
        convert(holder, position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return StringUtil.getCount(mData);
    }

    protected abstract void convert(BaseViewHolder helper, int position, T t);

    public T getItem(int position) {
        // Unlike onBindViewHolder, this returns null instead of throwing for a null list or an
        // out-of-range position.
        return mData != null && position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * Read when a click happens, so a listener set after views are bound still receives clicks.
     */
    private OnRecyclerViewItemChildClickListener mChildClickListener = null;

    /** 子View的点击监听，转给setItemChildClickListener设置的监听 */
    public class OnItemChildClickListener implements View.OnClickListener {
        private int position;

        public OnItemChildClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (mChildClickListener != null) {
                mChildClickListener.onItemChildClick(BaseQuickAdapter.this, v, position);
            }
        }
    }

    public void setItemChildClickListener(OnRecyclerViewItemChildClickListener listener) {
        this.mChildClickListener = listener;
    }

    public interface OnRecyclerViewItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View v, int position);
    }
}
