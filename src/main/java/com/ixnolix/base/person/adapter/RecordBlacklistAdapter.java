/*
 * Displays a pageable list of user records held in a fastjson array, one row per JSON object
 * showing avatar, name, date and an age/city line. Callers replace the data with setNewList,
 * append pages with addList, remove rows with delete, and read getLastKey for the "id" of the last
 * row. Clicks and long clicks go to an optional OnChildClickListener. The handlers look up the
 * row's current index by its to_uid when the click happens, so positions stay correct after
 * earlier rows are deleted.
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

public class RecordBlacklistAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private JSONArray array = null;
    private OnChildClickListener listener = null;

    public RecordBlacklistAdapter(Context ctx) {
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
    }

    public void setListener(OnChildClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null when StringUtil.isEmpty reports the array as empty; otherwise returns the "id"
     * string of the last object.
     */
    public String getLastKey() {
        return StringUtil.isEmpty(array) ? null : array.getJSONObject(array.size() - 1).getString("id");
    }

    public void setNewList(JSONArray array) {
        this.array = array;
        notifyDataSetChanged();
    }

    /**
     * Null or empty pages are ignored. With no list yet, the page array itself becomes the backing
     * list, so later appends also change the caller's array. Otherwise items are appended and only
     * the new range is announced: with 20 rows and a 10-item page, inserts are reported at 20 for
     * 10 items.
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

    /**
     * Removes the row only while position is below the current size, and reports just that removal
     * so the rows around it animate instead of the whole list redrawing.
     */
    public void delete(int position) {
        if (array != null && array.size() != 0 && array.size() > position) {
            array.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_record_attention_blacklist, parent, false);
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // A null entry leaves the recycled row showing whatever it was last bound to.
        JSONObject object = array.getJSONObject(position);
        if (object == null) {
            return;
        }
        ImageLoader.displayHead(mContext, object.getString("head_url"), (ImageView) holder.getView(R.id.iv_head));
        String nickename = object.getString("nickname");
        if (StringUtil.isEmpty(nickename)) {
            // An empty nickname falls back to showing the raw to_uid.
            nickename = object.getString("to_uid");
        }
        holder.setText(R.id.tv_name, nickename);
        holder.setText(R.id.tv_date, object.getString("created"));
        String age = null;
        if (object.containsKey("age")) {
            age = object.getString("age");
        }
        // A missing, empty or non-positive age is replaced by a placeholder string; a present age
        // must be numeric text for Integer.valueOf.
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
        // The text_sys_15 format receives age first, then city.
        holder.setText(R.id.tv_age_city, StringUtil.format(mContext, R.string.text_sys_15, age, city));
        // With no listener set, no click handlers are attached to this row. A reused row drops
        // the handlers of the row it showed before.
        holder.setOnClickListener(R.id.ll_root, null).setOnLongClickListener(R.id.ll_root, null);
        if (listener == null) {
            return;
        }
        // Rows without a to_uid get no handlers, because the click lookup below matches on it.
        final String uid = object.getString("to_uid");
        if (StringUtil.isEmpty(uid)) {
            return;
        }
        holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time goes stale once delete removes an earlier
                // row, so the index is found again by to_uid. The first match wins, and a uid no
                // longer in the list drops the click.
                int p = -1;
                for (int i = 0; i < array.size(); i++) {
                    if (uid.equals(array.getJSONObject(i).getString("to_uid"))) {
                        p = i;
                        break;
                    }
                }
                if (p < 0) {
                    return;
                }
                listener.onItemClick(v, p, uid);
            }
        });
        holder.setOnLongClickListener(R.id.ll_root, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int p = -1;
                String nickname = null;
                // The same search also takes the nickname from the matched record; it stays null
                // when that key is absent.
                for (int i = 0; i < array.size(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    if (uid.equals(o.getString("to_uid"))) {
                        p = i;
                        if (o.containsKey("nickname")) {
                            nickname = o.getString("nickname");
                        }
                        break;
                    }
                }
                if (p < 0) {
                    return false;
                }
                listener.onItemLongClick(uid, nickname, p);
                // Returning false leaves the long press unconsumed, so the view may still deliver
                // a normal click when the finger lifts.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as zero rows.
        return array == null ? 0 : array.size();
    }

    /**
     * Receives row events. The position is the row's current index, and the uid is the record's
     * to_uid.
     */
    public interface OnChildClickListener {
        public void onItemClick(View v, int position, String uid);

        public void onItemLongClick(String uid, String nickname, int position);
    }
}
