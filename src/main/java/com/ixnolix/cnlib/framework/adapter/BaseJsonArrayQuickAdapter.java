/*
 * Base RecyclerView adapter whose rows are the JSONObject elements of a fastjson JSONArray, each
 * inflated from one layout id and filled by the subclass's convert. The first onCreateViewHolder
 * call takes the parent's context and builds mInflater, which onCreateDefViewHolder and subclass
 * overrides rely on. Mutators change mData and then send the matching RecyclerView notification,
 * and child-view clicks go to one listener.
 */
package com.ixnolix.cnlib.framework.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

public abstract class BaseJsonArrayQuickAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater = null;
    /**
     * May be null; after setNewList, or addList on a null array, this is the caller's own
     * JSONArray, so later adds and deletes change that array too.
     */
    protected JSONArray mData = null;

    private int layoutResId = 0;

    public BaseJsonArrayQuickAdapter(@LayoutRes int layoutResId, JSONArray l) {
        this.layoutResId = layoutResId;
        mData = l;
    }

    public BaseJsonArrayQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    public void setNewList(JSONArray l) {
        mData = l;
        notifyDataSetChanged();
    }

    /**
     * Appends after the current last row: with 3 rows and 2 new ones, positions 3 and 4 are
     * reported inserted. Null or empty input changes nothing.
     */
    public void addList(JSONArray l) {
        if (l == null || l.size() == 0) {
            return;
        }
        if (mData == null) {
            mData = l;
            notifyItemRangeInserted(0, l.size());
        } else {
            int startPosition = mData == null ? 0 : 0 + mData.size();
            mData.addAll(l);
            notifyItemRangeInserted(startPosition, l.size());
        }
    }

    public void delete(int position) {
        if (mData == null || mData.size() == 0 || mData.size() <= position) {
            return;
        }
        mData.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
            mInflater = LayoutInflater.from(mContext);
        }
        return onCreateDefViewHolder(parent, viewType);
    }

    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // With a layout id of 0, null is returned, so subclasses built that way must override this
        // method.
        if (layoutResId > 0) {
            View v = mInflater.inflate(layoutResId, parent, false);
            holder = new BaseViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        JSONObject t = mData.getJSONObject(position);
        convert(holder, position, t);
    }

    @Override
    public int getItemCount() {
        return StringUtil.getCount(mData);
    }

    protected abstract void convert(BaseViewHolder helper, int position, JSONObject t);

    /**
     * Returns null for an empty array or any position outside 0 to size - 1.
     */
    public JSONObject getItem(int position) {
        return !StringUtil.isEmpty(mData) && position >= 0 && position < mData.size() ? mData.getJSONObject(position)
                : null;
    }

    private OnRecyclerViewItemChildClickListener mChildClickListener = null;

    /**
     * Reports the position it was created with, not the holder's current adapter position, to
     * whichever listener is set when the click happens.
     */
    public class OnItemChildClickListener implements View.OnClickListener {
        private int position;

        public OnItemChildClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (mChildClickListener != null) {
                mChildClickListener.onItemChildClick(BaseJsonArrayQuickAdapter.this, v, position);
            }
        }
    }

    public void setItemChildClickListener(OnRecyclerViewItemChildClickListener listener) {
        this.mChildClickListener = listener;
    }

    public interface OnRecyclerViewItemChildClickListener {

        void onItemChildClick(BaseJsonArrayQuickAdapter adapter, View v, int position);
    }

}
