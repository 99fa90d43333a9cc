/*
 * Binds a list of gifts to an adapter view, with each row showing the gift's image, its price in
 * gold coins and its name. Rows are recycled through a ViewHolder stored in the view's tag. The
 * gravity value chosen at construction picks one of two text color schemes.
 */
package com.ixnolix.base.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.base.home.api.model.GiftVo;

import java.util.List;

public class GiftListAdapter extends BaseAdapter {

    private Context context;
    private int layoutId;
    private List<GiftVo> data;
    /**
     * Selects the color scheme. 0, the default, applies color_666666 and color_999999, and 1
     * applies color_dbdbdb and color_cccccc. Any other value sets no color, leaving whatever the
     * row already had.
     */
    private int gravity = 0;

    public GiftListAdapter(Context context, int layoutId, List<GiftVo> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    public GiftListAdapter(Context context, int layoutId, List<GiftVo> data,int gravity) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
        this.gravity = gravity;
    }

    @Override
    public int getCount() {
        // data must be non-null; an empty list gives a count of zero and no rows.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow places in the list, not particular gifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available: the layout is inflated and its
        // three child views are cached in a ViewHolder tag. Otherwise the cached holder is reused
        // and the lookups are skipped.
        if (convertView == null) {
            holder = new ViewHolder();
            // attachToRoot is false, so the parent's layout params apply while the adapter view
            // still adds the row itself.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder.giftIv = (ImageView) convertView.findViewById(R.id.iv_gift);
            holder.giftGoldTv = (TextView) convertView.findViewById(R.id.tv_gift_gold);
            holder.giftNmTv = (TextView) convertView.findViewById(R.id.tv_gift_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GiftVo gift = data.get(position);
        ImageLoader.displayImage(context,gift.getImage(), holder.giftIv);
        // The price gets the coin suffix, e.g. a price of 99 shows "99金币".
        holder.giftGoldTv.setText(gift.getPrice()+"金币");
        holder.giftNmTv.setText(gift.getName());

        // Colors are set on every bind, not only at inflation, so a recycled row gets this
        // adapter's scheme again.
        if(gravity == 0){
            holder.giftGoldTv.setTextColor(context.getResources().getColor(R.color.color_666666));
            holder.giftNmTv.setTextColor(context.getResources().getColor(R.color.color_999999));
        }else if(gravity == 1){
            holder.giftGoldTv.setTextColor(context.getResources().getColor(R.color.color_dbdbdb));
            holder.giftNmTv.setTextColor(context.getResources().getColor(R.color.color_cccccc));
        }



        return convertView;
    }

    static class ViewHolder {
        public ImageView giftIv;
        public TextView giftGoldTv;
        public TextView giftNmTv;

    }
}
