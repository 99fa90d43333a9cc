/*
 * Binds the home screen's user list and draws each card in one of two forms, chosen by the
 * signed-in user's gender. That gender is read once from the account cache when the adapter is
 * built. The rows live in mData, inherited from BaseQuickAdapter. setNewList swaps mData whole,
 * addList appends a page and announces the inserted range, and notifiyItemLikeChanged flips one
 * entry's star flag and redraws that row. convert fills a row and routes clicks on its child views
 * through OnItemChildClickListener with the row's position.
 */
package com.ixnolix.base.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.config.OptionsConfig;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.base.home.api.model.TaUserInfo;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.adapter.BaseQuickAdapter;
import com.ixnolix.cnlib.framework.adapter.BaseViewHolder;
import com.ixnolix.cnlib.framework.ui.textView.ExpandableTextView;

import java.util.List;

/**
 *
 * Describe:本地用户列表适配器
 *
 */
public class HomeAllUserAdapter extends BaseQuickAdapter<TaUserInfo> {
    /**
     * The constructor overwrites this default from the account cache and keeps the man value when
     * no user info is cached. The value is fixed for the adapter's life.
     */
    private int myGender = OptionsConfig.OPTIONS_GENDER_MAN; // 我的性别，默认为男性

    public HomeAllUserAdapter(int layoutResId) {
        super(layoutResId);
        if (TAgent.getIntance().getAccountCache().getUserInfo() != null) {
            myGender = TAgent.getIntance().getAccountCache().getUserInfo().getGender();
        } else {
            myGender = OptionsConfig.OPTIONS_GENDER_MAN;
        }
    }

    @Override
    public void setNewList(List<TaUserInfo> l) {
        // The caller's list becomes mData itself, with no copy, so later addList calls append into
        // that same list.
        this.mData = l;
        this.notifyDataSetChanged();
    }

    @Override
    public void addList(List<TaUserInfo> l) {
        // Null or empty pages are ignored, so no empty range is ever announced.
        if (l == null || l.size() == 0) {
            return;
        }
        // With no list yet, the page becomes the list and is announced from index 0. Otherwise the
        // old size is the first new index: 20 rows plus 10 more are inserted at 20 through 29.
        if (mData == null) {
            mData = l;
            notifyItemRangeInserted(0, l.size());
        } else {
            int position = mData != null ? mData.size() : 0;
            mData.addAll(l);
            notifyItemRangeInserted(position, l.size());
        }
    }

    /**
     * position must be a valid index in mData. The flag is stored as the string "1" or "0", the
     * form convert compares against.
     */
    public void notifiyItemLikeChanged(int position, boolean isStar) {
        TaUserInfo taUserInfo = mData.get(position);
        taUserInfo.setIs_star(isStar ? "1" : "0");
        notifyItemChanged(position);
    }

    /**
     * Sets the card's left margin from the x15 dimension; the other gender's cards keep their
     * layout margin.
     */
    private void setItemMargin(ViewGroup item, int position) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) item.getLayoutParams();
        params.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x15);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, TaUserInfo taUserInfo) {
        final TaUserInfo userInfo = mData.get(position);
        ImageLoader.displayHead(mContext, userInfo.getHead_url(), (ImageView) holder.getView(R.id.iv_cover));
        TextView tv_status = (TextView) holder.getView(R.id.tv_status);
        // Status badge: values 3 and 2 each get their own image, and any other value gets the
        // third image.
        if (userInfo.getIs_video() == 3) {
            tv_status.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.ic_home_jiedan_kongxian));
        } else if (userInfo.getIs_video() == 2) {
            tv_status.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.ic_home_jiedan_reliao));
        } else {
            tv_status.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.ic_home_jiedan_wurao));
        }

        // The man form shows the full card: video badge, photo count, school and grade, age and
        // city, bio text, and like, video-call and chat buttons. Any other gender gets the compact
        // form: name and age, city and income, and job.
        if (myGender == OptionsConfig.OPTIONS_GENDER_MAN) {
            // 设置视频状态
            if (userInfo.getIs_video_authentication() == 1) {
                holder.setImageResource(R.id.tv_video_status,R.mipmap.ic_video_accept);
            } else {
                // Resource 0 clears the image, so a recycled row does not keep another user's
                // badge.
                holder.setImageResource(R.id.tv_video_status, 0);
            }
            // 相册数量
            if (userInfo.getPic_count() <= 0) {
                // A count of zero or less hides the counter and resets its text to "0".
                holder.setVisible(R.id.ll_pic_count, View.GONE);
                holder.setText(R.id.tv_pic_count, "0");
            } else {
                holder.setVisible(R.id.ll_pic_count, View.VISIBLE);
                holder.setText(R.id.tv_pic_count, userInfo.getPic_count() + "");
            }

            holder.setText(R.id.tv_name, userInfo.getNickname());
            // School and grade are joined by a middle dot, e.g. "S·G".
            holder.setText(R.id.tv_university, userInfo.getSchool() + "·" + userInfo.getGrade());
            holder.setText(R.id.tv_age_city, taUserInfo.getAge() + " / " + taUserInfo.getCity());

            ExpandableTextView tv_ta_say_content = (ExpandableTextView) holder.getView(R.id.tv_ta_say_content);

            // After the bio, the like icon shows ic_like only when is_star is exactly "1",
            // matching what notifiyItemLikeChanged writes. Each clickable child then gets a
            // listener carrying this row's position.
            tv_ta_say_content.setText(taUserInfo.getAbout_me());
            // 喜欢状态
            holder.setImageResource(R.id.iv_like_unlike, "1".equals(taUserInfo.getIs_star()) ? R.mipmap.ic_like : R.mipmap.ic_unlike);
            // 个人信息
            holder.setOnClickListener(R.id.rl_header, new OnItemChildClickListener(position))
                    .setOnClickListener(R.id.iv_like_unlike, new OnItemChildClickListener(position))
                    .setOnClickListener(R.id.tv_video_call, new OnItemChildClickListener(position))
                    .setOnClickListener(R.id.tv_chat, new OnItemChildClickListener(position));
        } else {
            // 设置间隔
            setItemMargin((ViewGroup) holder.getConvertView(), position);

            // Name and age are joined by a comma, e.g. "N,25".
            holder.setText(R.id.tv_name_gender, userInfo.getNickname() + "," + userInfo.getAge());
            String city_salary_str = userInfo.getCity() + " / " + userInfo.getIncome();
            if (city_salary_str.equals(" / ")) {
                city_salary_str = "";
            } else if (city_salary_str.startsWith(" / ") || city_salary_str.endsWith(" / ")) {
                city_salary_str = city_salary_str.replace(" / ", "");
            }
            holder.setText(R.id.tv_city_salary, city_salary_str);
            // The job gets a leading middle dot only when it is non-empty; otherwise the field is
            // cleared.
            holder.setText(R.id.tv_work, StringUtil.isEmpty(userInfo.getJob()) ? "" : "·" + userInfo.getJob());

            // 个人信息
            holder.setOnClickListener(R.id.rl_header, new OnItemChildClickListener(position));
        }
    }
}
