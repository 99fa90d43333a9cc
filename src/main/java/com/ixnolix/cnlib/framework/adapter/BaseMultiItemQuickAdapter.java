/*
 * Generic-list counterpart of the multi-type JSON adapter. getViewType classifies each item taken
 * from getItem, and addItemType maps that type to a layout. View creation inflates the mapped
 * layout, while binding hands the type to the four-argument convert.
 */
package com.ixnolix.cnlib.framework.adapter;

import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T> extends BaseQuickAdapter<T> {

    private SparseArray<Integer> layouts;

    public BaseMultiItemQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseMultiItemQuickAdapter(int layoutResId, List<T> l) {
        super(layoutResId, l);
    }

    /**
     * A later call with the same type replaces its layout, and any int can serve as a type key.
     */
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layouts == null) {
            layouts = new SparseArray<>();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(mInflater.inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    protected void convert(BaseViewHolder helper, int position, T t) {
        convert(helper, position, t, getItemViewType(position));
    }

    @Override
    public int getItemViewType(int position) {
        // The type is recomputed from the item on every call, so it follows the item's current
        // content.
        return getViewType(getItem(position));
    }

    private int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    protected abstract int getViewType(T t);

    protected abstract void convert(BaseViewHolder helper, int position, T t, int itemType);
}
