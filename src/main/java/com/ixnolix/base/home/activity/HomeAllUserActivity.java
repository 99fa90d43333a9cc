/*
 * Shows a paged list of other users for one list type, or the results of a filter built in
 * HomeFilterActivity when the type is "filter". Pull-to-refresh and load-more callbacks ask
 * HomeAllUserPresenter for a page. The presenter answers through the IAllListView methods, which
 * fill the adapter and save cursor values taken from the last user of each page for the next
 * load-more. Item taps open a profile, a video call or a chat, or star and unstar the user. Star
 * results from the presenter and StarStatusChangeEvent posts from the EventBus both update the
 * like state of one row.
 */
package com.ixnolix.base.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.common.config.OptionsConfig;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.calls.CallingOutGoingAgent;
import com.ixnolix.base.home.adapter.HomeAllUserAdapter;
import com.ixnolix.base.home.api.model.FilterItem;
import com.ixnolix.base.home.api.model.TaUserInfo;
import com.ixnolix.base.home.api.model.evenbus.StarStatusChangeEvent;
import com.ixnolix.base.home.api.presenter.HomeAllUserPresenter;
import com.ixnolix.base.home.api.views.IAllListView;
import com.ixnolix.base.messages.session.SessionHelper;
import com.ixnolix.cnlib.framework.adapter.BaseQuickAdapter;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshBase;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshBase.Mode;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshScrollView;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.listener.OnLoadMoreListener;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.listener.OnRefreshListener;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.support.ScrollGridLayoutManager;
import com.ixnolix.cnlib.framework.ui.scrollview.ObservableScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeAllUserActivity extends BaseActivity implements IAllListView, OnRefreshListener<ObservableScrollView>,
		OnLoadMoreListener<ObservableScrollView>, View.OnClickListener,
		BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

	/**
	 * Type value that switches requests from getList to getFilter and shows the filter summary
	 * line under the title.
	 */
	public static final String TYPE_FILTER = "filter";

	private TextView tv_error, tv_none;
	private TextView tv_title, tv_filter;
	private PullToRefreshScrollView ptrs_container;
	private RecyclerView rv_list;

	private String title;
	private String type;
	private HomeAllUserPresenter presenter;
	private HomeAllUserAdapter adapter;

	/**
	 * These four fields form the paging cursor: each non-empty page overwrites them from its
	 * request time and its last user, and onLoadMore sends them back. distance_server is only
	 * updated and sent for the "near" type, and filter lists use last_request_time alone.
	 */
	private String last_is_video;
	private String last_is_video_update_time;
	private String distance_server;
	private String last_request_time;
	private int currentPosition = 0; // 当前被点击的item在列表中的位置，为星标状态变化做标记

	/**
	 * Opens a plain list; type goes to the presenter unchanged, and the value "near" also turns on
	 * the distance cursor.
	 */
	public static void start(Context context, String title, String type) {
		Intent starter = new Intent(context, HomeAllUserActivity.class);
		starter.putExtra("title", title);
		starter.putExtra("type", type);
		context.startActivity(starter);
	}

	private FilterItem filter;
	private Map<String, Object> filter_request_params;

	/**
	 * Opens the filter result list; the FilterItem travels as a Serializable extra and is read
	 * back with getSerializableExtra in initView.
	 */
	public static void start(Context context, FilterItem filter) {
		Intent starter = new Intent(context, HomeAllUserActivity.class);
		starter.putExtra("title", "筛选结果");
		starter.putExtra("type", TYPE_FILTER);
		starter.putExtra("filter", filter);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_all_user);

		initStatusBar(R.id.iv_statusbar, R.color.colorPrimaryDark);
		// Registered here and unregistered in onDestroy, so star changes posted elsewhere reach
		// this list until the activity is destroyed.
		EventBus.getDefault().register(this);

		title = getIntent().getStringExtra("title");
		type = getIntent().getStringExtra("type");

		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initView() {
		tv_error = (TextView) findView(R.id.tv_error);
		tv_none = (TextView) findView(R.id.tv_none);
		findView(R.id.iv_back).setOnClickListener(this);
		tv_title = (TextView) findView(R.id.tv_title);
		tv_filter = (TextView) findView(R.id.tv_filter);
		tv_title.setText(title);
		if (TYPE_FILTER.equals(type)) {
			tv_filter.setVisibility(View.VISIBLE);
			filter = (FilterItem) getIntent().getSerializableExtra("filter");
			// The summary text takes the viewer's gender, because the filter screen shows
			// different rows for each gender.
			tv_filter.setText(filter.getCurrentFilter(myGender));
			// Built once here and reused unchanged for every refresh and load-more of the filter
			// list.
			filter_request_params = preRequestFilterParam(filter);
		} else {
			tv_filter.setVisibility(View.GONE);
		}
		ptrs_container = (PullToRefreshScrollView) findView(R.id.ptrs_container);
		ptrs_container.setLastUpdatedLabel(R.string.text_home_12, Mode.PULL_FROM_START);
		ptrs_container.setOnRefreshListener(this);
		ptrs_container.setOnLoadMoreListener(this);

		rv_list = (RecyclerView) findView(R.id.rv_list);
		// Gender picks both grid and row layout: when myGender is OPTIONS_GENDER_MAN the list is
		// one column of item_home_all_user_woman_info rows, otherwise two columns of
		// item_home_man_info rows.
		rv_list.setLayoutManager(new ScrollGridLayoutManager(this, myGender == OptionsConfig.OPTIONS_GENDER_MAN ? 1 : 2));
		adapter = new HomeAllUserAdapter(myGender == OptionsConfig.OPTIONS_GENDER_MAN ? R.layout.item_home_all_user_woman_info
				: R.layout.item_home_man_info);
		rv_list.setAdapter(adapter);
		adapter.setItemChildClickListener(this);

		presenter = new HomeAllUserPresenter(this, this);

		// Runs after the presenter is created, because the refresh callbacks call the presenter.
		ptrs_container.doRefreshing(true);
	}

	/**
	 * Maps the FilterItem to request keys: age and city always, then school and
	 * is_video_authentication ("1" when only video users are wanted, else "0") for a male viewer,
	 * or income and job for any other viewer.
	 */
	private Map<String, Object> preRequestFilterParam(FilterItem filter) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("age", filter.getAge());
		params.put("city", filter.getCity());
		if (myGender == OptionsConfig.OPTIONS_GENDER_MAN) {
			params.put("school", filter.getUniversity());
			params.put("is_video_authentication", filter.isOnlyVideo() ? "1" : "0");
		} else {
			params.put("income", filter.getSalary());
			params.put("job", filter.getWork());
		}
		return params;
	}

	// ===================刷新逻辑=====================

	@Override
	public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
		// A refresh passes true with an empty or null cursor, so the presenter loads from the
		// start.
		if (TYPE_FILTER.equals(type)) {
			// 条件筛选结果
			presenter.getFilter(true, "", filter_request_params);
		} else {
			presenter.getList(type, true, null, null, null, null);
		}
	}

	@Override
	public void onLoadMore(PullToRefreshBase<ObservableScrollView> refreshView) {
		// Load-more sends the cursor saved from the last non-empty page; the distance value is
		// only sent for the "near" type.
		if (TYPE_FILTER.equals(type)) {
			// 条件筛选结果
			presenter.getFilter(false, last_request_time, filter_request_params);
		} else {
			presenter.getList(type, false, last_is_video, last_is_video_update_time, last_request_time,
					"near".equals(type) ? distance_server : null);
		}
	}

	@Override
	public void getUserListSuccess(List<TaUserInfo> userInfos, boolean isRefresh, String request_time) {
		ptrs_container.onRefreshComplete();
		// The list comes back from behind the error view of an earlier failed refresh.
		tv_error.setVisibility(View.GONE);
		rv_list.setVisibility(View.VISIBLE);

		if (isRefresh) {
			// An empty or null first page leaves only pull-from-start, so load-more is switched
			// off, and shows the empty text instead of adding rows.
			if (userInfos == null || (userInfos != null && userInfos.size() == 0)) {
				// 无数据
				ptrs_container.setMode(Mode.PULL_FROM_START);
				tv_none.setVisibility(View.VISIBLE);
			} else {
				// 有数据
				ptrs_container.setMode(Mode.BOTH);
				tv_none.setVisibility(View.GONE);

				// Replaces the whole list; the cursor below is read from its last item, e.g. a
				// page of 20 users gives index 19.
				adapter.setNewList(userInfos);
				last_request_time = request_time;
				if (!TYPE_FILTER.equals(type)) {
					// Concatenating with "" turns each value into its string form for the next
					// request.
					last_is_video = "" + userInfos.get(userInfos.size() - 1).getIs_video();
					last_is_video_update_time = "" + userInfos.get(userInfos.size() - 1).getIs_video_update_time();
					if ("near".equals(type)) {
						distance_server = userInfos.get(userInfos.size() - 1).getDistance_server();
					}
				}
			}
		} else {
			// An empty or null later page leaves the list and cursor as they are and only tells
			// the user there is nothing more.
			if (userInfos != null && userInfos.size() > 0) {
				adapter.addList(userInfos);
				last_request_time = request_time;
				if (!TYPE_FILTER.equals(type)) {
					last_is_video = "" + userInfos.get(userInfos.size() - 1).getIs_video();
					last_is_video_update_time = "" + userInfos.get(userInfos.size() - 1).getIs_video_update_time();
					if ("near".equals(type)) {
						distance_server = userInfos.get(userInfos.size() - 1).getDistance_server();
					}
				}
			} else {
				ToastDialog.showToast(this, "没有更多了");
			}
		}
	}

	@Override
	public void getUserListFailure(boolean isRefresh, String error) {
		ptrs_container.onRefreshComplete();

		// A failed refresh hides the list behind the error text and leaves only pull-from-start so
		// the user can retry; a failed load-more keeps the list, turns both directions back on and
		// shows the error as a toast.
		if (isRefresh) {
			ptrs_container.setMode(Mode.PULL_FROM_START);
			tv_error.setVisibility(View.VISIBLE);
			rv_list.setVisibility(View.GONE);
		} else {
			ptrs_container.setMode(Mode.BOTH);
			tv_error.setVisibility(View.GONE);
			rv_list.setVisibility(View.VISIBLE);
			ToastDialog.showToast(this, error);
		}
	}

	/**
	 * Position is the row index given to starTa in onItemChildClick, so the same row is flipped to
	 * liked.
	 */
	@Override
	public void starTaSuccess(String msg, int position) {
		ProgressMaker.dismissProgressDialog();
		ToastDialog.showToast(this, msg);

		adapter.notifiyItemLikeChanged(position, true);
	}

	@Override
	public void cancelStarTaSuccess(String msg, int position) {
		ProgressMaker.dismissProgressDialog();
		ToastDialog.showToast(this, msg);

		adapter.notifiyItemLikeChanged(position, false);
	}

	/**
	 * Closes the progress dialog and shows the message; errorCode is not used here.
	 */
	@Override
	public void error(int errorCode, String error) {
		ProgressMaker.dismissProgressDialog();
		ToastDialog.showToast(this, error);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
	}

	// =================adapter点击事件=============

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View v, int i) {
		// Only this most recently tapped row is compared in onStarStatusChangeEvent, so a later
		// tap on another row moves the check there.
		currentPosition = i; // 标记
		final TaUserInfo info = (TaUserInfo) adapter.getItem(i);

		switch (v.getId()) {
		case R.id.rl_header:
			// 点击头像
			TaPersonActivity.start(this, info);
			break;
		case R.id.tv_video_call:
			// 点击视频通话
			toVideoCall(info);
			break;
		case R.id.tv_chat:
			// 点击聊天
			toChat(info.getUid(), info.getNickname());
			break;
		case R.id.iv_like_unlike:
			// 点击喜欢或取消喜欢
			boolean is_star = "1".equals(info.getIs_star());
			if (is_star) {
				presenter.cancelStarTa(this, info.getUid(), i);
			} else {
				presenter.starTa(this, info.getUid(), i);
			}
			break;
		}
	}

	@Subscribe
	public void onStarStatusChangeEvent(StarStatusChangeEvent event) {
		// Compares uids at currentPosition only, e.g. if row 3 was tapped last and the event
		// carries that row's uid, row 3 is set to event.isStar(); an event for any other uid
		// changes nothing.
		if (adapter.getItem(currentPosition).getUid().equals(event.getUid())) {
			// 根据列表中该item所对应的用户id与事件中的id匹配判断
			adapter.notifiyItemLikeChanged(currentPosition, event.isStar());
		}
	}

	/**
	 * 视频通话
	 */
	private void toVideoCall(TaUserInfo info) {
		CallingOutGoingAgent agent = new CallingOutGoingAgent();
		// The callee's gender is passed as the opposite of the viewer's: OPTIONS_GENDER_WOMAN for
		// a male viewer, OPTIONS_GENDER_MAN otherwise.
		agent.callVideo(this, info.getUid(), info.getHead_url(),
				myGender == OptionsConfig.OPTIONS_GENDER_MAN ? OptionsConfig.OPTIONS_GENDER_WOMAN : OptionsConfig.OPTIONS_GENDER_MAN,
				info.getNickname(), true);
	}

	/**
	 * 聊天
	 * 
	 * @param toUid
	 *            对方uid
	 */
	private void toChat(String toUid, String nickName) {
		SessionHelper.startP2PSession(this, toUid, nickName);
	}

}
