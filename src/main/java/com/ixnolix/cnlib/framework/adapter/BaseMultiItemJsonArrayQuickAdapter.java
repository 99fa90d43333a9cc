/*
 * Extends the JSON array adapter to several row layouts. Subclasses map each JSONObject to a view
 * type with getViewType and register a layout per type with addItemType. RecyclerView asks
 * getItemViewType, inflates the layout registered for that type, and convert passes the same type
 * on to the four-argument convert.
 */
package com.ixnolix.cnlib.framework.adapter;

import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public abstract class BaseMultiItemJsonArrayQuickAdapter extends BaseJsonArrayQuickAdapter {

    private SparseArray<Integer> layouts;

    public BaseMultiItemJsonArrayQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseMultiItemJsonArrayQuickAdapter(int layoutResId, JSONArray l) {
        super(layoutResId, l);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layouts == null) {
            layouts = new SparseArray<>();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Every type getViewType can return must be registered with addItemType before rows are
        // created; the constructor's layoutResId is not used here.
        return new BaseViewHolder(mInflater.inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    protected void convert(BaseViewHolder helper, int position, JSONObject t) {
        convert(helper, position, t, getItemViewType(position));
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(mData.getJSONObject(position));
    }

    private int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    protected abstract int getViewType(JSONObject t);

    protected abstract void convert(BaseViewHolder helper, int position, JSONObject t, int itemType);
}
