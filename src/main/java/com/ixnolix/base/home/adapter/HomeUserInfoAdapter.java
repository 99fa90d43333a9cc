/*
 * Binds a horizontal row of user cards with one of two card layouts, chosen by the signed-in
 * user's gender, which is read once in the constructor. onCreateViewHolder inflates the matching
 * layout. onBindViewHolder fills the cover, status badge, and name and age. It then adds either
 * school, grade and an optional distance, or city, income and job. data_type comes from the
 * enclosing section and enables the distance only when it equals "near". Tapping a card opens
 * TaPersonActivity for that user.
 */
package com.ixnolix.base.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.config.OptionsConfig;
import com.ixnolix.base.home.activity.TaPersonActivity;
import com.ixnolix.base.home.api.model.TaUserInfo;
import com.ixnolix.base.home.helper.CoverHelper;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.common.utils.log.LogUtil;
import com.ixnolix.cnlib.framework.adapter.BaseViewHolder;

import java.util.List;

/**
 *
 * Describe:本地用户列表适配器
 *
 */

public class HomeUserInfoAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<TaUserInfo> userInfos;
    private Context mContext;
    /**
     * Section type given by the caller. Only "near" changes anything, and only in the man form.
     */
    private String data_type;
    /**
     * Overwritten in the constructor from the account cache; the man value is kept when no user
     * info is cached.
     */
    private int myGender = OptionsConfig.OPTIONS_GENDER_MAN; // 我的性别，默认为男性

    /**
     * Starts with no list, so getItemCount reports 0 until setNewList or addList supplies one.
     */
    public HomeUserInfoAdapter(Context mContext, String data_type) {
        this(mContext, null, data_type);
    }

    public HomeUserInfoAdapter(Context mContext, List<TaUserInfo> userInfos, String data_type) {
        this.mContext = mContext;
        this.userInfos = userInfos;
        this.data_type = data_type;
        if (TAgent.getIntance().getAccountCache().getUserInfo() != null) {
            myGender = TAgent.getIntance().getAccountCache().getUserInfo().getGender();
        } else {
            myGender = OptionsConfig.OPTIONS_GENDER_MAN;
        }
    }

    public void setNewList(List<TaUserInfo> l) {
        this.userInfos = l;
        this.notifyDataSetChanged();
    }

    public void addList(List<TaUserInfo> l) {
        // Null or empty pages are ignored. Otherwise the page is appended and announced from the
        // old size, or from 0 when there was no list.
        if (l == null || l.size() == 0) {
            return;
        }
        if (userInfos == null) {
            userInfos = l;
            notifyItemRangeInserted(0, l.size());
        } else {
            int position = userInfos != null ? userInfos.size() : 0;
            userInfos.addAll(l);
            notifyItemRangeInserted(position, l.size());
        }
    }

    /**
     * Applies the x8 left margin once, when the card is inflated, not on every bind.
     */
    private void setItemMargin(ViewGroup item) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) item.getLayoutParams();
        params.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x8);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = null;
        // The layout is chosen per adapter, not per item, so every holder matches the form that
        // onBindViewHolder fills.
        if (myGender == OptionsConfig.OPTIONS_GENDER_MAN) {
            v = LayoutInflater.from(mContext).inflate(R.layout.item_home_woman_info, viewGroup, false);
        } else {
            v = LayoutInflater.from(mContext).inflate(R.layout.item_home_man_info, viewGroup, false);
            // 设置间隔
            setItemMargin((ViewGroup) v);
        }
        return new BaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        // A null list gives a count of 0, so binding only happens with a list, and i is within its
        // range.
        final TaUserInfo userInfo = userInfos.get(i);

        // 封面处理
        CoverHelper.showCover(mContext, (ImageView) viewHolder.getView(R.id.iv_mask), (ImageView) viewHolder.getView(R.id.iv_cover), userInfo.getTone(), userInfo.getHead_url());

        TextView tv_status = (TextView) viewHolder.getView(R.id.tv_status);
        // Status badge: values 3 and 2 each get their own image, and any other value gets the
        // third image.
        if (userInfo.getIs_video() == 3) {
            tv_status.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.ic_home_jiedan_kongxian));
        } else if (userInfo.getIs_video() == 2) {
            tv_status.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.ic_home_jiedan_reliao));
        } else {
            tv_status.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.ic_home_jiedan_wurao));
        }
        // Both forms show name and age joined by a comma, e.g. "N,25".
        viewHolder.setText(R.id.tv_name_gender, userInfo.getNickname() + "," + userInfo.getAge());
        if (myGender == OptionsConfig.OPTIONS_GENDER_MAN) {
            viewHolder.setText(R.id.tv_university, userInfo.getSchool() + "·" + userInfo.getGrade());
            // The distance appears only in "near" sections. It is hidden with empty text when the
            // user has none, so a recycled card does not show another user's distance.
            if ("near".equals(data_type)) {
                LogUtil.d("distance", "distance " + userInfo.getDistance());
                if (!StringUtil.isEmpty(userInfo.getDistance())) {
                    viewHolder.setText(R.id.tv_distance, userInfo.getDistance());
                    viewHolder.setVisible(R.id.tv_distance, View.VISIBLE);
                } else {
                    viewHolder.setText(R.id.tv_distance, "");
                    viewHolder.setVisible(R.id.tv_distance, View.GONE);
                }
            }
        } else {
            String city_salary_str = userInfo.getCity() + " / " + userInfo.getIncome();
            if (city_salary_str.equals(" / ")) {
                city_salary_str = "";
            } else if (city_salary_str.startsWith(" / ") || city_salary_str.endsWith(" / ")) {
                city_salary_str = city_salary_str.replace(" / ", "");
            }
            viewHolder.setText(R.id.tv_city_salary, city_salary_str);


            // With no job, tv_work is cleared, so a recycled card keeps no other man's job.
            viewHolder.setText(R.id.tv_work, StringUtil.isEmpty(userInfo.getJob()) ? "" : "·" + userInfo.getJob());
        }


        // 点击进入个人详情
         viewHolder.getView(R.id.rl_click).setOnClickListener(new View.OnClickListener() {
             // The listener captures this bind's userInfo, so a recycled card opens the user it
             // now shows.
             @Override
             public void onClick(View view) {
                 TaPersonActivity.start(mContext,userInfo);
             }
         });
        
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return userInfos == null ? 0 : userInfos.size();
    }
}
