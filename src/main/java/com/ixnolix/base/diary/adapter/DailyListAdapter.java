/*
 * Binds each Daily post into an item_daily_list row: author, the age/school/grade line, optional
 * text, time, reply and praise counts with a praise icon, an optional video thumbnail and a nested
 * photo grid. Callers change praise or reply state through the two notify methods, which edit the
 * shared mData entry in place and rebind only that row. Taps on the row, avatar, praise count,
 * more button and video are forwarded with that row's Daily to one OnChildItemClickListener. That
 * listener must be set before rows are bound.
 */
package com.ixnolix.base.diary.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.base.diary.DailyListFragment;
import com.ixnolix.base.diary.api.model.Daily;
import com.ixnolix.base.home.activity.TaPhotoPreviewActivity;
import com.ixnolix.base.home.adapter.TaPhotoAdapter;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.adapter.BaseQuickAdapter;
import com.ixnolix.cnlib.framework.adapter.BaseViewHolder;

import java.util.List;

/**
 * 动态列表
 */

public class DailyListAdapter extends BaseQuickAdapter<Daily> {

    /**
     * 动态显示的地点（为 2 时隐藏更多按钮）
     */
    private int daily_list_type = -1;
    /**
     * Receives the forwarded taps; while it is null at bind time, convert attaches no click
     * handlers to the row.
     */
    private OnChildItemClickListener listener = null;

    public DailyListAdapter() {
        super(R.layout.item_daily_list);
    }

    /**
     * Takes the type that decides whether the more button shows; the no-arg constructor leaves it
     * at -1.
     */
    public DailyListAdapter(int daily_list_type) {
        this();
        this.daily_list_type = daily_list_type;
    }

    public void setListener(OnChildItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Flips is_praise and moves the count by one, so a count of 5 with isPraise true becomes 6 and
     * is_praise 1, while false gives 4 and 0. Position must be a valid index into mData.
     */
    public void notifyItemPraiseChanged(int position, boolean isPraise) {
        mData.get(position).setIs_praise(isPraise ? 1 : 0);
        mData.get(position).setPraise_count((mData.get(position).getPraise_count() + (!isPraise ? -1 : 1)));
        notifyItemChanged(position);
    }

    /**
     * Hands out the backing list itself, not a copy; edits to it show only once the adapter is
     * notified.
     */
    public List<Daily> getDatas() {
        return mData;
    }

    /**
     * Overwrites the praise flag and both counts with the given values instead of adjusting them,
     * then rebinds the row.
     */
    public void notifyItemStatusChanged(int position,int praise_count,int reply_count,int isPraise){
        mData.get(position).setIs_praise(isPraise);
        mData.get(position).setPraise_count(praise_count);
        mData.get(position).setReply_count(reply_count);
        notifyItemChanged(position);
    }

    @Override
    protected void convert(BaseViewHolder holder, final int position, final Daily daily) {
        // 姓名昵称
        holder.setText(R.id.tv_daily_name, daily.getNickname());

        // 头像
        ImageLoader.displayHead(mContext, daily.getHead_url(), (ImageView) holder.getView(R.id.iv_daily_header));

        // 年龄/学校/年级
        holder.setText(R.id.tv_university, daily.getAge() + " / " + daily.getSchool() + " / " + daily.getGrade());

        // 日志内容
        if (StringUtil.isEmpty(daily.getContent())) {
            // Clearing the text as well as hiding it keeps a recycled row from holding an earlier
            // post's content.
            holder.setText(R.id.tv_daily_content, "");
            holder.setVisible(R.id.tv_daily_content, View.GONE);
        } else {
            holder.setText(R.id.tv_daily_content, daily.getContent());
            holder.setVisible(R.id.tv_daily_content, View.VISIBLE);
        }

        // 更新时间
        holder.setText(R.id.tv_update_time, daily.getCreated());

        // 评论数
        holder.setText(R.id.tv_daily_comment_num, daily.getReply_count() + "");

        // 点赞数
        TextView tv_dairy_accept_num = (TextView) holder.getView(R.id.tv_daily_accept_num);
        tv_dairy_accept_num.setText(daily.getPraise_count() + "");
        // An is_praise of 0 shows the default icon; any other value shows the selected one.
        Drawable drawable = mContext.getResources().getDrawable(daily.getIs_praise() == 0 ? R.mipmap.ic_daily_praise_default : R.mipmap.ic_daily_praise_selected);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without this the icon has empty bounds and does not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_dairy_accept_num.setCompoundDrawables(drawable, null, null, null);

        // 视频
        RelativeLayout rl_daily_video = (RelativeLayout) holder.getView(R.id.rl_daily_video);
        // The video block shows only for a video with a non-empty url; its thumbnail is loaded
        // from the separate url_pic.
        if (daily.getVideo() != null && !StringUtil.isEmpty(daily.getVideo().getUrl())) {
            rl_daily_video.setVisibility(View.VISIBLE);
            ImageView iv_video_pic = (ImageView) holder.getView(R.id.iv_video_pic);
            ImageLoader.displayImage(mContext, daily.getVideo().getUrl_pic(), iv_video_pic);
        } else {
            rl_daily_video.setVisibility(View.GONE);
        }

        // 图片
        RecyclerView rv_diary_photo_list = (RecyclerView) holder.getView(R.id.rv_dialy_photo_list);
        rv_diary_photo_list.clearFocus();
        if (!StringUtil.isEmpty(daily.getPic())) {
            rv_diary_photo_list.setVisibility(View.VISIBLE);

            int size = daily.getPic().size();
            // Several photos get a three-column grid of small cells, and a single photo gets one
            // column with the big layout. A new layout manager and photo adapter are built on
            // every bind.
            rv_diary_photo_list.setLayoutManager(new GridLayoutManager(mContext, size > 1 ? 3 : 1));
            TaPhotoAdapter daily_photo_adapter = new TaPhotoAdapter(size > 1 ? R.layout.item_ta_photo_small : R.layout.item_ta_photo_big, size > 1 ? 0 : 2);
            daily_photo_adapter.setNewList(daily.getPic());
            rv_diary_photo_list.setAdapter(daily_photo_adapter);

            daily_photo_adapter.setItemChildClickListener(new OnRecyclerViewItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens the preview with the post's whole photo list and the tapped index plus
                    // one, so tapping the first photo passes 1.
                    TaPhotoPreviewActivity.start(mContext, daily.getPic(), position + 1);
                }
            });
        } else {
            rv_diary_photo_list.setVisibility(View.GONE);
        }

        // 更多按钮
        if (daily_list_type == DailyListFragment.DAILY_LIST_TYPE_MINE)
            holder.setVisible(R.id.tv_daily_more, View.GONE);
        else
            holder.setVisible(R.id.tv_daily_more, View.VISIBLE);

        // One ChildClick per bind holds the Daily itself, so the handler gets the post that was
        // shown rather than a position that may have shifted.
        if (listener != null) {
            ChildClick click = new ChildClick(daily);

            holder.setOnClickListener(R.id.ll_root, click)
                    .setOnClickListener(R.id.iv_daily_header, click)
                    .setOnClickListener(R.id.tv_daily_accept_num, click)
                    .setOnClickListener(R.id.tv_daily_more, click)
                    .setOnClickListener(R.id.rl_daily_video, click);
        }
    }

    /**
     * 子项点击监听
     */
    public interface OnChildItemClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, Daily daily);
    }

    /**
     * 子项点击包装
     */
    private class ChildClick implements View.OnClickListener {

        private Daily daily = null;

        public ChildClick(Daily daily) {
            this.daily = daily;
        }

        @Override
        public void onClick(View view) {
            // Reads the outer listener at click time; convert only creates this wrapper while that
            // listener is set.
            listener.onItemChildClick(DailyListAdapter.this, view, daily);
        }
    }
}
