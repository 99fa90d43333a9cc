/*
 * Displays gift records from a fastjson array, each row showing the other user's avatar, name,
 * date and age/city, plus a gift description and image. Data is replaced with setNewList or
 * extended with addList, and getLastKey returns the last row's "id". An optional
 * OnChildClickListener receives row clicks with the bound position and the record's uid.
 */
package com.ixnolix.base.person.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.R;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.adapter.BaseViewHolder;

public class RecordGiftsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private JSONArray array = null;
    private OnChildClickListener listener = null;

    public RecordGiftsAdapter(Context ctx) {
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
    }

    public void setListener(OnChildClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null for a null or empty list; otherwise returns the last object's "id".
     */
    public String getLastKey() {
        return StringUtil.isEmpty(array) ? null : array.getJSONObject(array.size() - 1).getString("id");
    }

    public void setNewList(JSONArray array) {
        this.array = array;
        notifyDataSetChanged();
    }

    /**
     * Empty pages are ignored. The first page is kept by reference, and later ones are appended
     * with an insert notice from the old size.
     */
    public void addList(JSONArray array) {
        if (array != null && array.size() != 0) {
            if (this.array == null) {
                this.array = array;
                notifyItemRangeInserted(0, array.size());
            } else {
                int oldSize = this.array != null ? this.array.size() : 0;
                this.array.addAll(array);
                notifyItemRangeInserted(oldSize, array.size());
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_record_gifts, parent, false);
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        JSONObject object = array.getJSONObject(position);
        if (object == null) {
            return;
        }
        ImageLoader.displayHead(mContext, object.getString("head_url"), (ImageView) holder.getView(R.id.iv_head));
        String nickename = object.getString("nickname");
        if (StringUtil.isEmpty(nickename)) {
            // An empty nickname falls back to the record's uid.
            nickename = object.getString("uid");
        }
        holder.setText(R.id.tv_name, nickename);
        holder.setText(R.id.tv_date, object.getString("created"));
        String age = null;
        if (object.containsKey("age")) {
            age = object.getString("age");
        }
        // Missing, empty or non-positive ages show a placeholder; a present age must parse as an
        // integer.
        if (StringUtil.isEmpty(age) || Integer.valueOf(age) <= 0) {
            age = mContext.getResources().getString(R.string.text_sys_26_1);
        }
        String city = null;
        if (object.containsKey("city")) {
            city = object.getString("city");
        }
        if (StringUtil.isEmpty(city)) {
            city = mContext.getResources().getString(R.string.text_sys_26);
        }
        holder.setText(R.id.tv_age_city, StringUtil.format(mContext, R.string.text_sys_15, age, city));
        // The description combines unit, name and the integer price, which getIntValue reads as 0
        // when absent.
        holder.setText(R.id.tv_dec, StringUtil.format(mContext, R.string.text_sys_23, object.getString("unit"), object.getString("name"), object.getIntValue("price")));
        ImageLoader.displayImage(mContext, object.getString("image"), (ImageView) holder.getView(R.id.iv_gift));
        // The quantity is always shown as "x1", whatever the record holds.
        holder.setText(R.id.tv_num, "x1");
        // A reused row drops the handler of the row it showed before.
        holder.setOnClickListener(R.id.ll_root, null);
        if (listener == null) {
            return;
        }
        // Rows without a uid keep no click handler.
        final String uid = object.getString("uid");
        if (StringUtil.isEmpty(uid)) {
            return;
        }
        holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time. This adapter only replaces the whole
                // list or appends at its end, so existing rows never shift and the value stays
                // current.
                listener.onItemClick(v, position, uid);
            }
        });
    }

    @Override
    public int getItemCount() {
        return array == null ? 0 : array.size();
    }

    /**
     * Receives a row click with the bound position and the record's uid.
     */
    public interface OnChildClickListener {
        public void onItemClick(View v, int position, String uid);
    }
}
