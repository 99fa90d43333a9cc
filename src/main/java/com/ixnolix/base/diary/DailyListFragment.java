/*
 * Shows a paged, pull-to-refresh list of diary entries in one of three modes taken from the
 * fragment arguments: everyone's entries, one other user's entries, or the user's own. Both
 * pull-down and load-more go through DailyListPresenter, which answers through getDailyListSuccess
 * or getDailyListFailure. The id of the last entry received is kept as the cursor for the next
 * page. Row taps are routed by view id to detail, profile, video, praise or a report menu. The
 * index of the tapped row is stored in currentPosition so that praise results and later
 * DailyStatusChangeEvent posts update that same row.
 */
package com.ixnolix.base.diary;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.framework.fragment.TabFragment2;
import com.ixnolix.base.app.maker.ChooseMaker;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.diary.activity.DailyInfoActivity;
import com.ixnolix.base.diary.activity.PublishDailyActivity;
import com.ixnolix.base.diary.adapter.DailyListAdapter;
import com.ixnolix.base.diary.api.model.Daily;
import com.ixnolix.base.diary.api.presenter.DailyListPresenter;
import com.ixnolix.base.diary.api.view.IDailyListView;
import com.ixnolix.base.home.activity.TaPersonActivity;
import com.ixnolix.base.home.api.model.TaUserInfo;
import com.ixnolix.base.home.api.model.evenbus.DailyStatusChangeEvent;
import com.ixnolix.base.home.dialog.SelectDailyTypeDialog;
import com.ixnolix.base.person.activity.GrievancesActivity;
import com.ixnolix.base.person.activity.VideoPlayerActivity;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.adapter.BaseQuickAdapter;
import com.ixnolix.cnlib.framework.dialog.ChooseDialog;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshBase;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshScrollView;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.listener.OnLoadMoreListener;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.listener.OnRefreshListener;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.support.ScrollGridLayoutManager;
import com.ixnolix.cnlib.framework.ui.scrollview.ObservableScrollView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DailyListFragment extends TabFragment2 implements IDailyListView, OnRefreshListener<ObservableScrollView>, OnLoadMoreListener<ObservableScrollView>, DailyListAdapter.OnChildItemClickListener {


    /**
     * The mode sets the title, the empty text, whether the back and release buttons show, and
     * which filter is sent to the presenter.
     */
    private static final int DAILY_LIST_TYPE_ALL = 0;
    public static final int DAILY_LIST_TYPE_TA = 1;
    public static final int DAILY_LIST_TYPE_MINE = 2;

    private int daily_list_type = DAILY_LIST_TYPE_ALL;
    private PullToRefreshScrollView ptrs_container;
    private RecyclerView rv_list;
    private TextView tv_error;
    private TextView tv_empty;
    private DailyListAdapter adapter;
    private DailyListPresenter presenter;
    /**
     * Id of the last row of the most recent non-empty page, stored as a string; it is null until a
     * first page arrives and is sent as the cursor on load-more.
     */
    private String last_id;
    private String ta_nickName;
    private String uid;
    /**
     * Adapter index of the row last tapped, or -1 if its id was not found; the praise callbacks
     * and the event handler both use it.
     */
    private int currentPosition = 0;

    /**
     * Packs the three values under the keys that onInitReady reads back; nickName only feeds the
     * title in TA mode, and uid is only sent to the presenter in the TA and MINE modes.
     */
    public static DailyListFragment newInstance(int daily_list_type, String nickName, String uid) {
        Bundle args = new Bundle();
        args.putInt("daily_list_type", daily_list_type);
        args.putString("nickName", nickName);
        args.putString("uid", uid);
        DailyListFragment fragment = new DailyListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_list_diary;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onInitReady() {
        // Registration here pairs with the unregister in onDestroy, so events reach this fragment
        // for the rest of its life.
        EventBus.getDefault().register(this);
        super.initStatusBar(R.id.v_statusbar, R.color.colorPrimaryDark);
        // Without arguments the fragment falls back to ALL mode, with a null nickname and uid.
        if (getArguments() != null) {
            daily_list_type = getArguments().getInt("daily_list_type", DAILY_LIST_TYPE_ALL);
            ta_nickName = getArguments().getString("nickName");
            uid = getArguments().getString("uid");
        }
        initView();
    }

    private void initView() {
        TextView tv_title = (TextView) findView(R.id.tv_title);
        tv_empty = (TextView) findView(R.id.tv_empty);
        TextView mReleaseBtn = (TextView) findView(R.id.btn_release);
        // The overall list has no back button and no release button.
        if (daily_list_type == DAILY_LIST_TYPE_ALL) {
            findView(R.id.iv_back).setVisibility(View.INVISIBLE);
            tv_title.setText("日记");
            tv_empty.setText(R.string.text_daily_14);
            mReleaseBtn.setVisibility(View.INVISIBLE);
        } else {
            findView(R.id.iv_back).setVisibility(View.VISIBLE);
            tv_title.setText(daily_list_type == DAILY_LIST_TYPE_TA ? ta_nickName + "的日记" : "我的动态");
            findView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            // Only MINE mode shows the release button, which opens the type picker.
            if (daily_list_type == DAILY_LIST_TYPE_TA) {
                tv_empty.setText(R.string.text_daily_16);
                mReleaseBtn.setVisibility(View.INVISIBLE);
            } else {
                tv_empty.setText(R.string.text_daily_15);
                mReleaseBtn.setVisibility(View.VISIBLE);

                mReleaseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        createDailySelectDaily();
                    }
                });
            }
        }
        tv_error = (TextView) findView(R.id.tv_error);
        ptrs_container = (PullToRefreshScrollView) findView(R.id.ptrs_container);
        ptrs_container.setLastUpdatedLabel(R.string.text_home_12, PullToRefreshBase.Mode.PULL_FROM_START);
        ptrs_container.setOnRefreshListener(this);
        ptrs_container.setOnLoadMoreListener(this);
        rv_list = (RecyclerView) findView(R.id.rv_list);
        // A span count of 1 lays the rows out in a single column.
        rv_list.setLayoutManager(new ScrollGridLayoutManager(getContext(), 1));
        adapter = new DailyListAdapter(daily_list_type);
        rv_list.setAdapter(adapter);
        adapter.setListener(this);
        // The presenter has to exist before the refresh started on the next line reaches
        // onRefresh, which calls it.
        presenter = new DailyListPresenter(this);
        ptrs_container.doRefreshing(true);
    }


    /**
     * The ALL mode passes "1" and no uid; the other modes filter by uid. A null cursor with
     * isRefresh true asks for the first page.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
        if (daily_list_type == DAILY_LIST_TYPE_ALL) {
            presenter.getDailyList(getContext(), "1", null, null, true);
        } else {
            presenter.getDailyList(getContext(), null, uid, null, true);
        }
    }

    /**
     * Same filter as onRefresh, but with last_id as the cursor and isRefresh false, so the result
     * is appended instead of replacing the rows.
     */
    @Override
    public void onLoadMore(PullToRefreshBase<ObservableScrollView> refreshView) {
        if (daily_list_type == DAILY_LIST_TYPE_ALL) {
            presenter.getDailyList(getContext(), "1", null, last_id, false);
        } else {
            presenter.getDailyList(getContext(), null, uid, last_id, false);
        }

    }


    /**
     * On success the error text is hidden and the list is shown before the page is applied. For
     * example, a first page with ids 30, 29 and 28 sets last_id to "28", and the next load-more
     * asks for entries after 28.
     */
    @Override
    public void getDailyListSuccess(List<Daily> dailyList, boolean isRefresh) {
        ptrs_container.onRefreshComplete();
        tv_error.setVisibility(View.GONE);
        tv_empty.setVisibility(View.GONE);
        rv_list.setVisibility(View.VISIBLE);
        if (isRefresh) {
            // The first page replaces the rows of an earlier load, an empty one too.
            adapter.setNewList(dailyList);
            if (dailyList == null || (dailyList != null && dailyList.size() == 0)) {
                tv_empty.setVisibility(View.VISIBLE);
                // With only pull-from-start allowed, load-more is turned off while there is
                // nothing to page.
                ptrs_container.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                // The cursor of an earlier load is dropped.
                last_id = null;
            } else {
                // BOTH turns load-more back on, and the cursor becomes the id of the last row of
                // this page.
                ptrs_container.setMode(PullToRefreshBase.Mode.BOTH);
                last_id = dailyList.get(dailyList.size() - 1).getId() + "";
                ((ScrollView) ptrs_container.findViewById(R.id.scrollview)).fullScroll(ScrollView.FOCUS_UP);
            }
        } else {
            // An empty later page keeps the existing rows, last_id and mode, and only shows a "no
            // more" toast.
            if (dailyList == null || (dailyList != null && dailyList.size() == 0)) {
                ToastDialog.showToast(getContext(), "没有更多了");
            } else {
                adapter.addList(dailyList);
                last_id = dailyList.get(dailyList.size() - 1).getId() + "";
            }
        }

    }

    /**
     * A failed first page hides the list behind the error text and turns load-more off. A failed
     * later page keeps the list, leaves both directions enabled and shows the message as a toast.
     */
    @Override
    public void getDailyListFailure(String error, boolean isRefresh) {
        ptrs_container.onRefreshComplete();
        if (isRefresh) {
            ptrs_container.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            tv_error.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.GONE);
            tv_empty.setVisibility(View.GONE);
        } else {
            ptrs_container.setMode(PullToRefreshBase.Mode.BOTH);
            tv_error.setVisibility(View.GONE);
            tv_empty.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);
            ToastDialog.showToast(getContext(), error);
        }
    }


    /**
     * Marks the row at the position the request was sent with as praised, after closing the
     * progress dialog and showing the server message.
     */
    @Override
    public void praiseDailySuccess(String msg, int position) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(getContext(), msg);
        adapter.notifyItemPraiseChanged(position, true);
    }

    @Override
    public void cancelPraiseDailySuccess(String msg, int position) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(getContext(), msg);
        adapter.notifyItemPraiseChanged(position, false);
    }

    /**
     * Shared failure path for the praise requests: it closes the progress dialog and shows the
     * message.
     */
    @Override
    public void onError(String error, int errorCode) {
        ProgressMaker.dismissProgressDialog();
        ToastDialog.showToast(getContext(), error);
    }


    /**
     * The adapter parameter hides the field of the same name. The index is found by matching the
     * tapped entry's id against each row in turn, and it stays -1 when no row matches.
     */
    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View v, final Daily daily) {
        currentPosition = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Daily item = (Daily) adapter.getItem(i);
            if (item != null && item.getId() == daily.getId()) {
                currentPosition = i;
                break;
            }
        }
        switch (v.getId()) {
            case R.id.ll_root://进入详情
                DailyInfoActivity.start(getContext(), daily);
                break;
            case R.id.iv_daily_header://进入他人主页
                // In MINE mode a tap on the avatar does nothing. Otherwise the profile screen gets
                // a TaUserInfo built from the row's nickname, uid, school and grade.
                if (daily_list_type != DAILY_LIST_TYPE_MINE) {
                    TaUserInfo info = new TaUserInfo();
                    info.setNickname(daily.getNickname());
                    info.setUid(daily.getUid());
                    info.setSchool(daily.getSchool());
                    info.setGrade(daily.getGrade());
                    TaPersonActivity.start(getContext(), info);
                }
                break;
            case R.id.rl_daily_video://点击视频播放
                // The player opens only when the entry has a video with a non-empty URL.
                if (daily.getVideo() != null && !StringUtil.isEmpty(daily.getVideo().getUrl())) {
                    VideoPlayerActivity.actionStart(getContext(), daily.getVideo().getUrl());
                }
                break;
            case R.id.tv_daily_accept_num://点击点赞或取消点赞
                // A praise flag of 0 sends a praise and 1 cancels it; any other value is ignored.
                // The row index goes along so that the callback updates the right row.
                if (daily.getIs_praise() == 0) {
                    presenter.praiseDaily(getContext(), daily.getId(), currentPosition);
                } else if (daily.getIs_praise() == 1) {
                    presenter.cancelPraiseDaily(getContext(), daily.getId(), currentPosition);
                }
                break;
            case R.id.tv_daily_more://点击更多菜单
                createPopMenu(daily);
                break;
            default:
                break;
        }
    }


    /**
     * Builds a one-item chooser whose entry opens the grievance screen for this diary entry's id.
     */
    private void createPopMenu(final Daily daily) {
        ChooseMaker.builder(getContext())
                .addItem(getResources().getString(R.string.text_daily_08), new ChooseDialog.OnSeparateItemClickListener() {
                    @Override
                    public void onClick(ChooseDialog dialog, int position) {
                        GrievancesActivity.actionStartComments(getContext(), daily.getId());
                    }
                })
                .create()
                .show();
    }

    /**
     * An id of -1 asks for a full reload. Any other id acts only when it matches the row at
     * currentPosition, the one last tapped. A deletion removes that row, and the empty text shows
     * once the list is empty. Otherwise the row's praise count, reply count and praise flag are
     * replaced with the values from the event.
     */
    @Subscribe
    public void onDailyStatusChangeEvent(DailyStatusChangeEvent event) {
        if (-1 == event.getId()) {
            ptrs_container.doRefreshing(true);
        } else if (adapter.getItem(currentPosition).getId() == event.getId()) {
            if (event.isDel()) {
                adapter.getDatas().remove(currentPosition);
                adapter.notifyItemRemoved(currentPosition);
                if (adapter.getDatas().size() == 0) {
                    tv_empty.setVisibility(View.VISIBLE);
                }
            } else {
                adapter.notifyItemStatusChanged(currentPosition, event.getPraise_num(), event.getReply_num(), event.getIsPraise());
            }
        }
    }

    /**
     * 选择日志类型：图文   视频
     */
    private void createDailySelectDaily() {
        // The picture and video options each open the publish screen with the matching type and
        // then close the dialog; the close option only closes it.
        final SelectDailyTypeDialog dailyTypeDialog = new SelectDailyTypeDialog();
        dailyTypeDialog.setOnDailyTypeClickLisenter(new SelectDailyTypeDialog.OnDailyTypeClickLisenter() {
            @Override
            public void onItemClick(View view) {
                switch (view.getId()) {
                    case R.id.iv_daily_type_pic:
                        PublishDailyActivity.start(getContext(), PublishDailyActivity.DAILY_TYPE_PIC);
                        dailyTypeDialog.dismiss();
                        return;
                    case R.id.iv_daily_type_video:
                        PublishDailyActivity.start(getContext(), PublishDailyActivity.DAILY_TYPE_VIDEO);
                        dailyTypeDialog.dismiss();
                        return;
                    case R.id.iv_daily_type_close:
                        dailyTypeDialog.dismiss();
                        return;
                    default:
                        return;
                }
            }
        });
        // The tag names this dialog in the fragment manager.
        dailyTypeDialog.show(getFragmentManager(), "SelectDailyTypeDialog");
    }

}
