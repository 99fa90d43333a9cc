/*
 * Shows the avatar of each user who praised a post and reports avatar taps through the base
 * adapter's item child click handling, keyed by row position.
 */
package com.ixnolix.base.diary.adapter;

import android.widget.ImageView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.base.diary.api.model.DailyPraise;
import com.ixnolix.cnlib.framework.adapter.BaseQuickAdapter;
import com.ixnolix.cnlib.framework.adapter.BaseViewHolder;

public class DailyPraiseListAdapter extends BaseQuickAdapter<DailyPraise> {

    public DailyPraiseListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, final int position, final DailyPraise dailyPraise) {
        ImageView iv_header = (ImageView) holder.getView(R.id.iv_header);
        ImageLoader.displayHead(mContext,dailyPraise.getHead_url(),iv_header);
        // The tap reports the position captured when the row was bound.
        holder.setOnClickListener(R.id.iv_header,new OnItemChildClickListener(position));
    }
}
