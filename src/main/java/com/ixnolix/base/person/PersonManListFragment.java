/*
 * Male variant of the profile page. It supplies its layout and adds the VIP tip, recharge and VIP
 * buttons. On load it shows the extras balance and the VIP due time, and it sends head, nickname
 * and edit clicks to InfosManEditActivity. It also replaces the base resume hook, so the first
 * resume skips the network refresh when the cached user has no head URL.
 */
package com.ixnolix.base.person;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.api.APIServiceGenerator;
import com.ixnolix.base.app.framework.activity.JsWebActivity;
import com.ixnolix.base.person.activity.InfosManEditActivity;
import com.ixnolix.base.person.activity.RechargeActivity;
import com.ixnolix.base.person.api.model.UserInfo;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

/**
 * 个人中心 男
 *
 */
public class PersonManListFragment extends PersonBaseListFragment {

    private TextView mVipTip = null;
    /**
     * Once set, this stays true, so every resume after the first one refreshes even when no head
     * URL is cached.
     */
    private boolean dorefresh = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_list_person_man;
    }

   @Override
   protected void doResume() {
       // Replaces the base hook without calling super, so it sets isResumed itself. On the first
       // resume with an empty head URL, dorefresh is false: no refresh runs, and dorefresh becomes
       // true, so the next resume refreshes. With a head URL, the first resume refreshes at once.
       isResumed = true;
       if (!StringUtil.isEmpty(TAgent.getIntance().getAccountCache().getUserInfo().getHead_url())) {
           dorefresh = true;
       }
       if (dorefresh) {
           doRefresh();
       } else {
           dorefresh = true;
       }

   }

    @Override
    protected void initViews() {
        super.initViews();
        mVipTip = (TextView) findView(R.id.tv_vip_tip);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        findView(R.id.btn_recharge).setOnClickListener(PersonManListFragment.this);
        findView(R.id.btn_vip).setOnClickListener(PersonManListFragment.this);
    }

    @Override
    protected void showData(UserInfo userInfo) {
        super.showData(userInfo);

        // 余额
        mBalanceTv.setText(StringUtil.format(getContext(), R.string.text_sys_14, userInfo.getExtrasInfo().getBalance()));

        // VIP到期
        if (!StringUtil.isEmpty(userInfo.getVipInfo().getDue_time())) {
            mVipTip.setText(userInfo.getVipInfo().getDue_time());
            mVipTip.setTextColor(getResources().getColorStateList(R.color.color_btn_ffb258));
        } else {
            mVipTip.setText(R.string.text_person_20);
            mVipTip.setTextColor(getResources().getColor(R.color.color_btn_999999));
        }
    }

    @Override
    public void onClick(View view) {
        // Ids not matched here go to the base handler, which covers settings, follow records and
        // help.
        if (view.getId() == R.id.fl_head || view.getId() == R.id.tv_nickname || view.getId() == R.id.icon_edit) {
            // 基本信息编辑
            startActivity(new Intent(getContext(), InfosManEditActivity.class));
        } else if (view.getId() == R.id.btn_recharge) {
            // 充值
            startActivity(new Intent(getContext(), RechargeActivity.class));
        } else if (view.getId() == R.id.btn_vip) {
            // VIP
            JsWebActivity.actionStart(getContext(), APIServiceGenerator.api_H5_VIP());
        } else {
            super.onClick(view);
        }
    }

}
