/*
 * Lists user records from a JSON array, each row showing avatar, name, date and an age-and-city
 * line, and reports row taps and long presses. The array can be replaced, extended with range
 * inserts, or shrunk one row at a time, and getLastKey exposes the id of the final row. delete
 * only notifies one removal, so later rows keep stale bound positions. The handlers therefore find
 * a row's current index by its to_uid at tap time.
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

public class RecordAttentionAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private JSONArray array = null;
    private OnChildClickListener listener = null;

    public RecordAttentionAdapter(Context ctx){
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
    }

    public void setListener(OnChildClickListener l){
        listener = l;
    }
    public String getLastKey(){
        // Null for a null or empty array; otherwise the last row's id as a string.
        return StringUtil.isEmpty(array) ? null : array.getJSONObject(array.size()-1).getString("id");
    }

    public void setNewList(JSONArray array){
        this.array = array;
        notifyDataSetChanged();
    }

    public void addList(JSONArray array){
        // Ignores null or empty input. With nothing loaded yet, the given array itself is adopted.
        if (null != array && array.size() != 0) {
            if (null == this.array){
                this.array = array;
                notifyItemRangeInserted(0, array.size());
            } else {
                // New rows start at the old size, so 20 rows plus 10 notify positions 20 to 29.
                int start = this.array != null ? this.array.size() : 0;
                this.array.addAll(array);
                notifyItemRangeInserted(start, array.size());
            }
        }
    }

    public void delete(int pos){
        // Removes only indexes below the size. The rows after it are not rebound.
        if (null != array && array.size() != 0 && array.size() > pos) {
            array.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_record_attention_blacklist, parent, false);
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final JSONObject object = array.getJSONObject(position);
        if (null != object) {
            ImageLoader.displayHead(mContext, object.getString("head_url"), (ImageView) holder.getView(R.id.iv_head));
            String nickename = object.getString("nickname");
            // An empty nickname falls back to to_uid.
            nickename = StringUtil.isEmpty(nickename) ? object.getString("to_uid") : nickename;
            holder.setText(R.id.tv_name, nickename);
            holder.setText(R.id.tv_date, object.getString("created"));
            String age = null;
            if (object.containsKey("age")) {
                age = object.getString("age");
            }
            // A missing, empty or non-positive age is replaced by a default text, so "0" becomes
            // that text and "25" stays.
            age = StringUtil.isEmpty(age) || Integer.valueOf(age) <= 0 ? mContext.getResources().getString(R.string.text_sys_26_1) : age;
            String city = null;
            if (object.containsKey("city")) {
                city = object.getString("city");
            }
            // A missing or empty city is likewise replaced by a default text.
            city = StringUtil.isEmpty(city) ? mContext.getResources().getString(R.string.text_sys_26) : city;
            holder.setText(R.id.tv_age_city, StringUtil.format(mContext, R.string.text_sys_15, age, city));

            // A reused row drops the handlers of the row it showed before.
            holder.setOnClickListener(R.id.ll_root, null).setOnLongClickListener(R.id.ll_root, null);
            // Handlers are attached only when a listener is set and the row has a non-empty
            // to_uid.
            if (null != listener) {
                final String uid = object.getString("to_uid");
                if (!StringUtil.isEmpty(uid)) {
                    holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Finds the row's current index by to_uid, since deletes may have
                            // shifted it. The first match wins, and no match reports nothing.
                            int pos = -1;
                            for (int i=0;i < array.size();i++) {
                                JSONObject o = array.getJSONObject(i);
                                if (uid.equals(o.getString("to_uid"))) {
                                    pos = i;
                                    break;
                                }
                            }
                            if (pos >= 0) {
                                listener.onItemClick(v, pos, uid);
                            }
                        }
                    });
                    holder.setOnLongClickListener(R.id.ll_root, new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            int pos = -1;
                            // Also takes the nickname from the matched row; it stays null when
                            // that key is absent.
                            String nickname = null;
                            for (int i=0;i < array.size();i++) {
                                JSONObject o = array.getJSONObject(i);
                                if (uid.equals(o.getString("to_uid"))) {
                                    pos = i;
                                    if (o.containsKey("nickname")) {
                                        nickname = o.getString("nickname");
                                    }
                                    break;
                                }
                            }
                            if (pos >= 0) {
                                listener.onItemLongClick(uid, nickname, pos);
                            }
                            // Returning false leaves the long press unconsumed.
                            return false;
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return null == array ? 0 : array.size();
    }

    /**
     * Receives row taps and long presses. pos is the index found by to_uid at the moment of the
     * tap.
     */
    public interface OnChildClickListener {
        void onItemClick(View v, int pos, String uid);
        void onItemLongClick(String uid, String nickname, int pos);
    }
}
