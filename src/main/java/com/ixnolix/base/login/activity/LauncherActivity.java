/*
 * Login landing screen with a three-page image carousel, a dot indicator kept in step with it, and
 * buttons for WeChat login or mobile-number login. WeChat login disables its button first, then
 * checks that WeChat is installed. It fetches platform user info through ThirdPartyAgent and hands
 * the result to LoginPresenter. Presenter callbacks close the progress dialog and re-enable the
 * button. The launching intent may also carry a logout flag, which is shown as a non-cancelable
 * tip dialog on creation and on each new intent.
 */
package com.ixnolix.base.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.agent.ThirdPartyAgent;
import com.ixnolix.base.app.agent.UIKitAgent;
import com.ixnolix.base.app.agent.UmengAgent;
import com.ixnolix.base.app.common.config.UmengConfig;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.app.maker.TipMaker;
import com.ixnolix.base.login.adapter.LauncherPageAdapter;
import com.ixnolix.base.login.adapter.PointsAdapter;
import com.ixnolix.base.login.api.presenter.LoginPresenter;
import com.ixnolix.base.login.api.views.ILoginView;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.common.utils.ui.ColorFilterUIHelper;
import com.ixnolix.cnlib.framework.dialog.TipDialog;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.ixnolix.cnlib.framework.ui.viewpager.CarouselRecyclerViewPager;
import com.ixnolix.cnlib.framework.ui.viewpager.RecyclerViewPager;

public class LauncherActivity extends BaseActivity implements ILoginView, View.OnClickListener{

    /**
     * The WeChat button is hidden when this id is empty.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Each row pairs a page image with a label image. The row count (3) is passed to
     * PointsAdapter, so the dots match the carousel pages.
     */
    private static final int[][] images = new int[][]{
            {R.mipmap.mg_launcher_1, R.mipmap.label_launcher_1},
            {R.mipmap.mg_launcher_2, R.mipmap.label_launcher_1},
            {R.mipmap.mg_launcher_3, R.mipmap.label_launcher_1},
    };

    private LinearLayout mWechatBtn = null;
    private Button mMobileBtn = null;

    private CarouselRecyclerViewPager mViewPager = null;
    private LauncherPageAdapter pageAdapter = null;
    private RecyclerView mPoinsRv = null;
    private PointsAdapter pointsAdapter = null;
    /**
     * Built once on first use and reused for every WeChat tap.
     */
    private ThirdPartyAgent.UserInfoListener mUserInfoListener = null;
    /**
     * Created lazily when WeChat user info first arrives.
     */
    private LoginPresenter presenter = null;
    /**
     * Reused when later intents arrive and dismissed in onDestroy.
     */
    private TipDialog logoutDialog = null; // 退出提示框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        initViews();
        showLogoutDialog();
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // Replace the stored intent so showLogoutDialog reads the flag from the new intent, not
        // the first one.
        setIntent(intent);
        showLogoutDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(logoutDialog != null){
            logoutDialog.dismiss();
            logoutDialog = null;
        }
    }

    /** 显示登出提示框 */
    private void showLogoutDialog(){

        Intent intent = getIntent();

        // Only the three logout flags show a tip, and forbidden and password error use the same
        // text.
        int flag = intent.getIntExtra(UIKitAgent.LOGOUT_FLAG, 0);
        if(
                UIKitAgent.FLAG_LOGOUT_KIKOUT == flag
                        ||
                        UIKitAgent.FLAG_LOGOUT_FORBIDDEN == flag
                        || UIKitAgent.FLAG_LOGOUT_PWD_ERROR == flag
                ){

            // Removing the flag stops the same intent from showing the tip again if this method
            // runs on it later.
            intent.removeExtra(UIKitAgent.LOGOUT_FLAG);

            // Stays 0 only when no flag matches, which the outer check already rules out; the
            // tipId > 0 test guards it anyway.
            int tipId = 0;
            if(UIKitAgent.FLAG_LOGOUT_KIKOUT == flag){
                tipId = R.string.text_login_sys_1;
            }else if(UIKitAgent.FLAG_LOGOUT_FORBIDDEN == flag){
                tipId = R.string.text_login_sys_3;
            }else if(UIKitAgent.FLAG_LOGOUT_PWD_ERROR == flag){
                tipId = R.string.text_login_sys_3;
            }

            if(tipId > 0){
                // The dialog is built once, with only a right button and no cancel by back key or
                // outside touch. Later flags only change its label.
                if(logoutDialog == null){
                    logoutDialog = TipMaker.builder(this , tipId)
                            .setRightButtonOnly(true)
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false).create();
                }else{
                    logoutDialog.setTipLabel(tipId);
                }

                // Avoid calling show on a dialog that is already visible.
                if(!logoutDialog.isShowing()){
                    logoutDialog.show();
                }
            }
        }
    }


    private void initViews() {

        mWechatBtn = findView(R.id.btn_wechat);
        ColorFilterUIHelper.setBackgroundResource(mWechatBtn, R.drawable.shape_btn_bg_accent, R.color.colorAccent);
        mWechatBtn.setVisibility(StringUtil.isEmpty(WX_APP_ID) ? View.GONE : View.VISIBLE);
        mWechatBtn.setOnClickListener(this);
        mMobileBtn = findView(R.id.btn_mobile);

        ImageView icon = findView(R.id.icon_wechat);
        ColorFilterUIHelper.setImageResource(icon, R.mipmap.ic_wechat, android.R.color.white);

        ColorFilterUIHelper.setBackgroundResource(mMobileBtn, R.drawable.shape_btn_border_accent, R.color.colorAccent);
        mMobileBtn.setOnClickListener(this);

        mViewPager = findView(R.id.vp_list);
        mViewPager.setOnPageSelectListener(new RecyclerViewPager.OnPageSelectListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keep the dot indicator on the same index as the selected carousel page.
                if(pointsAdapter != null){
                    pointsAdapter.refresh(position);
                }
            }
        });
        pageAdapter = new LauncherPageAdapter(this, images);
        mViewPager.setAdapter(pageAdapter);

        mPoinsRv = findView(R.id.rv_dots);
        LinearLayoutManager dotsmanager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mPoinsRv.setLayoutManager(dotsmanager);
        pointsAdapter = new PointsAdapter(this, images.length);
        mPoinsRv.setAdapter(pointsAdapter);

    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.btn_wechat){

            UmengAgent.onEvent(this, UmengConfig.XHLL_001);

            // Blocks repeat taps while the login runs. The button is made clickable again when
            // WeChat is missing, on auth error or cancel, and in loginSuccess and loginFailure.
            mWechatBtn.setClickable(false);

            // A null launch intent means no launchable activity exists for the WeChat package, so
            // login cannot proceed.
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            if(intent == null){
                ToastDialog.showToast(this, R.string.text_sys_9);
                mWechatBtn.setClickable(true);
                return;
            }
            ThirdPartyAgent.getInstance().getPlatformInfo(this, SHARE_MEDIA.WEIXIN, getUserInfoListener());

        }else if(v.getId() == R.id.btn_mobile){
            UmengAgent.onEvent(this, UmengConfig.XHLL_002);
            startActivity(new Intent(this, MobileInputActivity.class));
        }
    }

    /**
     * access_token, platform, unionid and nickname are read from the listener itself. They are
     * passed to the presenter only after user info succeeds.
     */
    private ThirdPartyAgent.UserInfoListener getUserInfoListener() {
        if(mUserInfoListener == null){
            mUserInfoListener = new ThirdPartyAgent.UserInfoListener(this){

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    super.onError(share_media, i, throwable);
                    mWechatBtn.setClickable(true);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    super.onCancel(share_media, i);
                    mWechatBtn.setClickable(true);
                }

                @Override
                protected void getUserInfoSuccess(SHARE_MEDIA share_media) {
                    super.getUserInfoSuccess(share_media);

                    if(presenter == null){
                        presenter = new LoginPresenter(LauncherActivity.this);
                    }

                    // Dismissed in loginSuccess or loginFailure once the presenter answers.
                    ProgressMaker.showProgressDialog(LauncherActivity.this);
                    presenter.loginByWechat(LauncherActivity.this, this.access_token, this.platform, this.unionid, this.nickname);
                }
            };
        }
        return mUserInfoListener;
    }

    @Override
    public void loginSuccess(String mes) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, mes);
        mWechatBtn.setClickable(true);

        // A successful login leaves this screen through TAgent.
        TAgent.getIntance().intoMainActivity(this);
    }

    @Override
    public void loginFailure(String error) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(this, error);
        mWechatBtn.setClickable(true);
    }

    /**
     * Mobile-number checks belong to the ILoginView contract but are not used on this screen.
     */
    @Override
    public void checkMobileSuccess(boolean isExist) {
    }

    @Override
    public void checkMobileFailure(String error) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward every activity result to UMShareAPI so the Umeng SDK receives the result of the
        // WeChat authorization it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
