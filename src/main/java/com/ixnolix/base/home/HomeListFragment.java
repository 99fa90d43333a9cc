/*
 * Home tab screen with an ad carousel and a user list whose form depends on the signed-in user's
 * gender. Men get a one-column list of HomeListVo sections plus two rank entries, with pull-down
 * refresh only. Everyone else gets a two-column user grid with paging, a video-call toggle and a
 * post-diary button. HomeListPresenter loads data and answers through onRefreshSuccess or
 * onRefreshFailure. currentPage and last_login form the paging cursor: pull-down resets them, and
 * each non-empty page advances them. onResume and onPause start and stop carousel auto-scroll
 * through isPause.
 */
package com.ixnolix.base.home;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.common.config.OptionsConfig;
import com.ixnolix.base.app.common.config.UmengConfig;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.agent.UmengAgent;
import com.ixnolix.base.app.common.api.APIServiceGenerator;
import com.ixnolix.base.app.common.preference.SysPreferences;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.app.framework.activity.FullScreenJsWebActivity;
import com.ixnolix.base.app.framework.activity.JsWebActivity;
import com.ixnolix.base.app.framework.activity.WebActivity;
import com.ixnolix.base.app.framework.fragment.TabFragment2;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.diary.activity.PublishDailyActivity;
import com.ixnolix.base.home.activity.HomeAllUserActivity;
import com.ixnolix.base.home.activity.HomeFilterActivity;
import com.ixnolix.base.home.activity.HomeGuidesActivity;
import com.ixnolix.base.home.activity.TaPersonActivity;
import com.ixnolix.base.home.adapter.HomeAdsAdapter;
import com.ixnolix.base.home.adapter.HomeListWomanAdapter;
import com.ixnolix.base.home.adapter.HomeUserInfoAdapter;
import com.ixnolix.base.home.adapter.PointsAdapter;
import com.ixnolix.base.home.api.model.AdsVo;
import com.ixnolix.base.home.api.model.HomeListVo;
import com.ixnolix.base.home.api.model.TaUserInfo;
import com.ixnolix.base.home.api.presenter.HomeListPresenter;
import com.ixnolix.base.home.api.views.IHomeListView;
import com.ixnolix.base.home.dialog.SelectDailyTypeDialog;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.common.utils.log.LogUtil;
import com.ixnolix.cnlib.framework.adapter.BaseQuickAdapter;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshBase;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshScrollView;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.listener.OnLoadMoreListener;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.listener.OnRefreshListener;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.support.ScrollGridLayoutManager;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.support.ScrollLinearLayoutManager;
import com.ixnolix.cnlib.framework.ui.scrollview.ObservableScrollView;
import com.ixnolix.cnlib.framework.ui.viewpager.CarouselRecyclerViewPager;
import com.ixnolix.cnlib.framework.ui.viewpager.RecyclerViewPager;

import java.util.List;

public class HomeListFragment extends TabFragment2 implements IHomeListView,
        OnRefreshListener<ObservableScrollView>, OnLoadMoreListener<ObservableScrollView>,
        BaseQuickAdapter.OnRecyclerViewItemChildClickListener, HomeAdsAdapter.OnAdClickListener, View.OnClickListener {
    private PullToRefreshScrollView rlrv_container;
    private CarouselRecyclerViewPager vp_ads;
    private HomeAdsAdapter adAdapter;
    private RecyclerView rv_woman_list, rv_man_list, rv_ads_dots;
    private PointsAdapter pointsAdapter;
    /**
     * Index of the last selected carousel page; -1 until onPageSelected first fires, and onResume
     * only restarts auto-scroll when it is above 0.
     */
    private int current_select = -1;
    private HomeListWomanAdapter womanAdapter;
    private HomeUserInfoAdapter manAdapter;
    private HomeListPresenter presenter;
    private boolean isPause = false;
    /**
     * Defaults to the male layout and is replaced in onInitReady when cached user info exists, so
     * it must be settled before toggleView runs.
     */
    private int myGender = OptionsConfig.OPTIONS_GENDER_MAN;
    private TextView tv_error, tv_video_switch;
    private ImageView iv_filter, iv_write_dairy;
    private LinearLayout ll_meili_rank, ll_tuhao_rank;
    private ImageView iv_meili, iv_tuhao;
    /**
     * Rank entries from the latest response, kept so the rank click handlers can open their URLs;
     * a null value makes that click do nothing.
     */
    private AdsVo charmVo;
    private AdsVo richerVo;
    /**
     * Paging cursor for the grid: page number plus the last_login of the last user shown, both
     * sent to getHomeList by onLoadMore.
     */
    private String last_login = "";
    private int currentPage = 1;

    @Override
    protected int getLayoutResId() {
        // 渲染该Fragment的布局
        return R.layout.frag_list_home;
    }

    @Override
    protected void onInitReady() {
        super.initStatusBar(R.id.iv_statusbar, R.color.colorPrimaryDark);
        // Gender is read before initView because toggleView builds the gender-specific adapters
        // and listeners from myGender.
        if (TAgent.getIntance().getAccountCache().getUserInfo() != null)
            myGender = TAgent.getIntance().getAccountCache().getUserInfo().getGender();
        //初始化View
        initView();
    }

    private void initView() {
        tv_error = (TextView) findView(R.id.tv_error);
        tv_video_switch = (TextView) findView(R.id.tv_video_switch);
        iv_filter = (ImageView) findView(R.id.iv_filter);
        iv_write_dairy = (ImageView) findView(R.id.iv_write_dairy);
        tv_video_switch.setOnClickListener(this);
        iv_filter.setOnClickListener(this);
        iv_write_dairy.setOnClickListener(this);
        ll_meili_rank = (LinearLayout) findView(R.id.ll_meili_rank);
        ll_tuhao_rank = (LinearLayout) findView(R.id.ll_tuhao_rank);
        iv_meili = (ImageView) findView(R.id.iv_meili);
        iv_tuhao = (ImageView) findView(R.id.iv_tuhao);
        ll_meili_rank.setOnClickListener(this);
        ll_tuhao_rank.setOnClickListener(this);
        vp_ads = (CarouselRecyclerViewPager) findView(R.id.vp_ads);
        adAdapter = new HomeAdsAdapter(getContext());
        vp_ads.setOnPageSelectListener(new RecyclerViewPager.OnPageSelectListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset) {
                // A nonzero scroll state means the user is dragging, so automatic paging is
                // stopped to avoid fighting the gesture.
                if (vp_ads != null && vp_ads.getScrollState() != 0) {
                    // 如果不是空闲状态，就说明用户在滑动了，这里将自动滑动的HANDLE取消
                    vp_ads.cancelCarousel();
                }
            }

            @Override
            public void onPageSelected(int position) {
                current_select = position;
                // The pager uses virtual positions far beyond the ad count, so the dot index is
                // taken modulo the real size, e.g. 3 ads and position 3001 give dot 1.
                if (pointsAdapter != null && adAdapter != null)
                    pointsAdapter.refresh(position % adAdapter.getReleal_size());
                // Auto-scroll resumes from the new page unless the fragment is paused, so a page
                // change after onPause does not restart it.
                if (vp_ads != null && !isPause) {
                    vp_ads.doCarousel(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        rv_ads_dots = (RecyclerView) findView(R.id.rv_ads_dots);
        rv_ads_dots.setLayoutManager(new ScrollLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // pointsAdapter is still null on first init; onRefreshSuccess creates it and attaches it
        // once ads arrive.
        rv_ads_dots.setAdapter(pointsAdapter);

        rlrv_container = (PullToRefreshScrollView) findView(R.id.rlrv_container);
        rlrv_container.setLastUpdatedLabel(R.string.text_home_12,
                PullToRefreshBase.Mode.PULL_FROM_START);

        rv_woman_list = (RecyclerView) findView(R.id.rv_woman_list);
        rv_man_list = (RecyclerView) findView(R.id.rv_man_list);
        toggleView();
        //初始化presenter
        presenter = new HomeListPresenter((BaseActivity) getActivity(), this);
        rlrv_container.doRefreshing(true);
        if (SysPreferences.isFirstEnterHome())
            HomeGuidesActivity.start(getContext(), HomeGuidesActivity.INTENT_EXTRA_GUIDE_HOME);
    }

    /**
     * Shows one of two layouts. For men, the rank entries stay INVISIBLE until data fills them,
     * and only pull-down is enabled. For others, a two-column grid is built and a load-more
     * listener is added, but BOTH mode is only switched on after a non-empty first page.
     */
    private void toggleView() {
        boolean isMyGenderMan = myGender == OptionsConfig.OPTIONS_GENDER_MAN;
        rv_woman_list.setVisibility(isMyGenderMan ? View.VISIBLE : View.GONE);
        findView(R.id.ll_man_list).setVisibility(isMyGenderMan ? View.GONE : View.VISIBLE);
        ll_meili_rank.setVisibility(isMyGenderMan ? View.INVISIBLE : View.GONE);
        ll_tuhao_rank.setVisibility(isMyGenderMan ? View.INVISIBLE : View.GONE);
        tv_video_switch.setVisibility(isMyGenderMan ? View.GONE : View.VISIBLE);
        iv_write_dairy.setVisibility(isMyGenderMan ? View.GONE : View.VISIBLE);
        if (isMyGenderMan) {
            rv_woman_list.setLayoutManager(new ScrollGridLayoutManager(getContext(), 1));
            womanAdapter = new HomeListWomanAdapter(getContext());
            womanAdapter.setItemChildClickListener(this);
            rv_woman_list.setAdapter(womanAdapter);
            rlrv_container.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            rlrv_container.setOnRefreshListener(this);
        } else {
            toggleVideoCallSwitch();
            rv_man_list.setLayoutManager(new ScrollGridLayoutManager(getContext(), 2));
            manAdapter = new HomeUserInfoAdapter(getContext(), "");
            rv_man_list.setAdapter(manAdapter);
            rlrv_container.setOnRefreshListener(this);
            rlrv_container.setOnLoadMoreListener(this);
        }
    }

    private void toggleVideoCallSwitch() {
        // A nonzero is_video means video chat is on, so the label offers the opposite action. This
        // reads the cached user info without a null check.
        boolean isOpen = TAgent.getIntance().getAccountCache().getUserInfo().getSwitchInfo().getIs_video() != 0;
        tv_video_switch.setText(isOpen ? "关闭视频聊" : "开启视频聊");
        tv_video_switch.setTextColor(getResources().getColor(isOpen ? R.color.color_333333 : R.color.color_ff5185));
        Drawable drawable = getResources().getDrawable(isOpen ? R.mipmap.ic_home_jiedan_default : R.mipmap.ic_home_jiedan_reliao);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // intrinsic minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_video_switch.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        if (vp_ads != null) {
            // Position 0 is excluded as well as -1, so a carousel still on its first page is not
            // restarted here.
            if (current_select > 0)
                vp_ads.doCarousel(current_select);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set before cancelling so that a late onPageSelected does not start the carousel again
        // while paused.
        isPause = true;
        if (vp_ads != null)
            vp_ads.cancelCarousel();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
        // Pull-down always restarts from the first page with an empty last_login, discarding the
        // current cursor.
        currentPage = 1;//下拉刷新 page=1
        last_login = "";//下拉刷新 last_lgoin=""
        presenter.getHomeList(currentPage, last_login);
    }

    @Override
    public void onLoadMore(PullToRefreshBase<ObservableScrollView> refreshView) {
        LogUtil.d("HomeListFragment", " load currentPage " + currentPage);
        LogUtil.d("HomeListFragment", " load last_login " + last_login);
        // Sends the cursor as left by the last successful page; it is only advanced in
        // onRefreshSuccess, so a failed load retries the same page.
        presenter.getHomeList(currentPage, last_login);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        if (v.getId() == R.id.btn_item_all) {
            HomeListVo item = (HomeListVo) adapter.getItem(position);
            // The section's mark is appended to the event id, giving one analytics event per
            // section.
            UmengAgent.onEvent(getContext(), UmengConfig.XHLL_006 + item.getMark());
            HomeAllUserActivity.start(getContext(), item.getName(), item.getMark());
        }
    }

    @Override
    public void onAdClick(View v, AdsVo ad) {
        if (v.getId() == R.id.iv_img) {
            // url_type 1 opens an in-app browser only for values starting with "http"; type 2 does
            // nothing; type 3 treats the url field as a user uid to open that profile.
            if (ad.getUrl_type() == 1) {//链接地址跳转
                if (!StringUtil.isEmpty(ad.getUrl()) && ad.getUrl().startsWith("http"))
                    WebActivity.actionStart(getActivity(), ad.getUrl());
            } else if (ad.getUrl_type() == 2) {//app内部跳转
            } else if (ad.getUrl_type() == 3) {//用户uid
                if (!StringUtil.isEmpty(ad.getUrl())) {
                    TaUserInfo taUserInfo = new TaUserInfo();
                    taUserInfo.setUid(ad.getUrl());
                    TaPersonActivity.start(getContext(), taUserInfo);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_video_switch:
                // isOpen here is the requested new state: true when the cached switch is currently
                // off (is_video == 0).
                boolean isOpen = TAgent.getIntance().getAccountCache().getUserInfo().getSwitchInfo().getIs_video() == 0;
                presenter.changeVideoCallSwitch(getContext(), isOpen);
                break;
            case R.id.iv_filter:
                if (myGender == OptionsConfig.OPTIONS_GENDER_MAN)
                    UmengAgent.onEvent(getContext(), UmengConfig.XHLL_004);
                else if (myGender == OptionsConfig.OPTIONS_GENDER_WOMAN)
                    UmengAgent.onEvent(getContext(), UmengConfig.XHLL_005);
                // Men without VIP are sent to the VIP web page (argument 3) instead of the filter
                // screen; everyone else opens the filter directly.
                if (myGender == OptionsConfig.OPTIONS_GENDER_MAN && !TAgent.getIntance().getAccountCache().isVip())
                    FullScreenJsWebActivity.actionStart(getContext(), APIServiceGenerator.api_H5_GO_VIP(3));
                else
                    HomeFilterActivity.start(getContext());
                break;
            case R.id.ll_meili_rank:
                // The user's token and gender are appended to the stored rank URL as query
                // parameters.
                if (charmVo != null && !StringUtil.isEmpty(charmVo.getUrl()))
                    JsWebActivity.actionStart(getContext(), charmVo.getUrl() + "?token=" + TAgent.getIntance().getAccountCache().getUserInfo().getToken() + "&gender=" + TAgent.getIntance().getAccountCache().getUserInfo().getGender());
                break;
            case R.id.ll_tuhao_rank:
                if (richerVo != null && !StringUtil.isEmpty(richerVo.getUrl()))
                    JsWebActivity.actionStart(getContext(), richerVo.getUrl() + "?token=" + TAgent.getIntance().getAccountCache().getUserInfo().getToken() + "&gender=" + TAgent.getIntance().getAccountCache().getUserInfo().getGender());
                break;
            case R.id.iv_write_dairy:
                createDailySelectDaily();// 选择图片或视频
                break;
        }
    }

    /**
     * Shared handler for first-page and later-page results; page says which request this answers,
     * and only page 1 rebuilds the ad carousel.
     */
    @Override
    public void onRefreshSuccess(List<AdsVo> ads_list, List<HomeListVo> userList, AdsVo charmVo, AdsVo richerVo, int page) {
        //首页整体数据成功
        rlrv_container.onRefreshComplete();
        tv_error.setVisibility(View.GONE);
        findView(R.id.ll_container).setVisibility(View.VISIBLE);

        if (page == 1) {//下拉刷新 page=1
            //广告
            if (StringUtil.isEmpty(ads_list)) {
                findView(R.id.rl_ad).setVisibility(View.GONE);
            } else {
                findView(R.id.rl_ad).setVisibility(View.VISIBLE);
                adAdapter.setList(ads_list, this);
                vp_ads.setAdapter(adAdapter);
                // 初始化的position
                vp_ads.setCurrentPage(adAdapter.getItemCount() > 1 ? adAdapter.getReleal_size() * 1000 : 0);
                // The dots adapter is created on the first ad response and only resized after
                // that, so it stays attached to rv_ads_dots.
                if (pointsAdapter == null) {
                    pointsAdapter = new PointsAdapter(getActivity(), ads_list.size());
                    rv_ads_dots.setAdapter(pointsAdapter);
                } else {
                    pointsAdapter.setNewSize(ads_list.size());
                }
            }
        }

        //男性列表
        if (myGender == OptionsConfig.OPTIONS_GENDER_MAN) {
            // The male layout replaces its whole list on every response and never pages.
            if (userList == null || (userList != null && userList.size() == 0)) {
                rv_woman_list.setVisibility(View.GONE);
            } else {
                rv_woman_list.setVisibility(View.VISIBLE);
                womanAdapter.setNewList(userList);
            }
            //两个大神
            boolean isShowGlassRich = false;
            this.charmVo = charmVo;
            if (charmVo != null && !StringUtil.isEmpty(charmVo.getImage_url())) {
                isShowGlassRich = true;
                findView(R.id.ll_meili_rank).setVisibility(View.VISIBLE);
                ImageLoader.displayImage(getActivity(), charmVo.getImage_url(), iv_meili);
                ((TextView) findView(R.id.tv_meili_title)).setText(charmVo.getDescribe());
            }
            this.richerVo = richerVo;
            if (richerVo != null && !StringUtil.isEmpty(richerVo.getImage_url())) {
                isShowGlassRich = true;
                findView(R.id.ll_tuhao_rank).setVisibility(View.VISIBLE);
                ImageLoader.displayImage(getActivity(), richerVo.getImage_url(), iv_tuhao);
                ((TextView) findView(R.id.tv_tuhao_title)).setText(richerVo.getDescribe());
            }
            findView(R.id.ll_rank_list).setVisibility(isShowGlassRich ? View.VISIBLE : View.GONE);
        } else {
            //女性列表 刷新开关状态
            toggleVideoCallSwitch();
            // On the first page, an empty result hides the grid and turns off load-more. Otherwise
            // only the first HomeListVo is shown, and the cursor moves to page 2 with the last
            // user's last_login.
            if (page == 1) {//下拉刷新 page=1
                if (userList == null || (userList != null && userList.size() == 0)) {
                    findView(R.id.ll_man_list).setVisibility(View.GONE);
                    rlrv_container.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    rlrv_container.setMode(PullToRefreshBase.Mode.BOTH);
                    findView(R.id.ll_man_list).setVisibility(View.VISIBLE);
                    ((TextView) findView(R.id.tv_item_title)).setText(userList.get(0).getName());
                    ((TextView) findView(R.id.tv_item_content)).setText(userList.get(0).getContent());
                    List<TaUserInfo> list = userList.get(0).getUserInfos();
                    manAdapter.setNewList(list);
                    currentPage++;
                    last_login = list.get(list.size() - 1).getLast_login();
                    LogUtil.d("HomeListFragment", "last_login " + last_login);
                }
            } else {
                //上拉加载更多
                if (userList == null || (userList != null && userList.size() == 0)) {
                    ToastDialog.showToast(getContext(), "没有更多了");
                } else {
                    List<TaUserInfo> list = userList.get(0).getUserInfos();
                    manAdapter.addList(list);
                    currentPage++;
                    last_login = list.get(list.size() - 1).getLast_login();
                }
            }
        }
    }

    @Override
    public void onRefreshFailure(String msg) {
        rlrv_container.onRefreshComplete();
        // A failure while currentPage is still 1 means no grid page has loaded since the last
        // reset, so the content is replaced by the error view. Later failures keep the content,
        // re-enable load-more and show the message.
        if (currentPage == 1) {
            rlrv_container.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            tv_error.setVisibility(View.VISIBLE);
            findView(R.id.ll_container).setVisibility(View.GONE);
        } else {
            rlrv_container.setMode(PullToRefreshBase.Mode.BOTH);
            tv_error.setVisibility(View.GONE);
            findView(R.id.ll_container).setVisibility(View.VISIBLE);
            ToastDialog.showToast(getContext(), msg);
        }
    }

    @Override
    public void changeVideoSwitchSuccess(String msg) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(getContext(), msg);
        toggleVideoCallSwitch();
    }

    @Override
    public void changeVideoSwitchError(String errorStr) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(getContext(), errorStr);
    }


    /**
     * Opens a picker dialog. The picture and video options each start PublishDailyActivity with
     * the matching type and close the dialog; the close option only dismisses it.
     */
    private void createDailySelectDaily() {
        SelectDailyTypeDialog dailyTypeDialog = new SelectDailyTypeDialog();
        dailyTypeDialog.setOnDailyTypeClickLisenter(new SelectDailyTypeDialog.OnDailyTypeClickLisenter() {
            @Override
            public void onItemClick(View view) {
                switch (view.getId()) {
                    case R.id.iv_daily_type_pic:
                        PublishDailyActivity.start(getContext(), PublishDailyActivity.DAILY_TYPE_PIC);
                        dailyTypeDialog.dismiss();
                        break;
                    case R.id.iv_daily_type_video:
                        PublishDailyActivity.start(getContext(), PublishDailyActivity.DAILY_TYPE_VIDEO);
                        dailyTypeDialog.dismiss();
                        break;
                    case R.id.iv_daily_type_close:
                        dailyTypeDialog.dismiss();
                        break;
                }
            }
        });
        dailyTypeDialog.show(getFragmentManager(), "SelectDailyTypeDialog");
    }
}
