/*
 * Shows the user's blacklist as a paged list inside a pull-to-refresh scroll view wrapping a
 * RecyclerView. Unlike the creation-time load on similar screens, a refresh starts on every
 * onResume, so the list reloads each time the screen comes back to the front, for example after a
 * profile opened from a row closes. Pull-up asks the presenter for the page after the adapter's
 * last key. Results come back through getListSuccess or getListFailure, which switch the view
 * between BOTH and PULL_FROM_START. A long press offers one dialog item that calls
 * cancelBlacklist, and on success removes that row by position.
 */
package com.ixnolix.base.person.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.ixnolix.base.R;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.app.maker.ChooseMaker;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.home.activity.TaPersonActivity;
import com.ixnolix.base.home.api.model.TaUserInfo;
import com.ixnolix.base.person.adapter.RecordBlacklistAdapter;
import com.ixnolix.base.person.api.presenter.RecordBlacklistPresenter;
import com.ixnolix.base.person.api.views.IRecordBlacklistView;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.dialog.ChooseDialog;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshBase;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshScrollView;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.listener.OnLoadMoreListener;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.listener.OnRefreshListener;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.support.ScrollLinearLayoutManager;
import com.ixnolix.cnlib.framework.ui.scrollview.ObservableScrollView;

/**
 * 黑名单
 */
public class RecordBlacklistActivity extends BaseActivity
		implements IRecordBlacklistView, OnRefreshListener<ObservableScrollView>, OnLoadMoreListener<ObservableScrollView>, RecordBlacklistAdapter.OnChildClickListener {

	/**
	 * Its mode is set by the result callbacks: BOTH allows pull-up loading, PULL_FROM_START allows
	 * only pull-down refresh.
	 */
	protected PullToRefreshScrollView mListPsv = null;
	private TextView mEmptyTv = null;
	private RecyclerView mListRv = null;

	private RecordBlacklistAdapter adapter = null;
	/**
	 * Created lazily by whichever of the refresh, load-more or cancel paths runs first, then
	 * reused.
	 */
	private RecordBlacklistPresenter presenter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_blacklist);
		super.initToolbar(R.string.text_person_48, true, false);

		mListPsv = findView(R.id.psv_list);
		mListPsv.setLastUpdatedLabel(R.string.text_home_12);
		initViews();
		mListPsv.setOnRefreshListener(this);
		// No load starts here; the first page is requested from onResume, which runs after
		// onCreate.
		mListPsv.setOnLoadMoreListener(this);
	}

	@Override
	protected int setTitleTextColor() {
		return R.color.color_333333;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so each resume replaces the list with a fresh first
		// page.
		mListPsv.doRefreshing(true);
	}

	private void initViews() {
		mEmptyTv = findView(R.id.tv_empty);
		mListRv = findView(R.id.rv_list);
		mListRv.setLayoutManager(new ScrollLinearLayoutManager(this, RecyclerView.VERTICAL, false));
		adapter = new RecordBlacklistAdapter(this);
		adapter.setListener(this);
		mListRv.setAdapter(adapter);
	}

	@Override
	public void onItemClick(View view, int position, String uid) {
		TaUserInfo userInfo = new TaUserInfo();
		userInfo.setUid(uid);
		TaPersonActivity.start(this, userInfo);
	}

	@Override
	public void onItemLongClick(final String uid, String nickname, final int position) {
		ChooseMaker.builder(this, nickname).addItem(R.string.text_person_68, new ChooseDialog.OnSeparateItemClickListener() {
			@Override
			public void onClick(ChooseDialog dialog, int which) {
				if (presenter == null) {
					presenter = new RecordBlacklistPresenter(RecordBlacklistActivity.this);
				}
				// The progress dialog is dismissed in both cancel callbacks, so each request must
				// end in one of them.
				ProgressMaker.showProgressDialog(RecordBlacklistActivity.this);
				presenter.cancelBlacklist(RecordBlacklistActivity.this, uid, position);
			}
		}).create().show();
	}

	@Override
	public void onLoadMore(PullToRefreshBase<ObservableScrollView> refreshView) {
		if (presenter == null) {
			presenter = new RecordBlacklistPresenter(this);
		}
		// The paging key comes from the adapter's last item; false tells getListSuccess to append.
		presenter.getList(this, adapter.getLastKey(), false);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
		if (presenter == null) {
			presenter = new RecordBlacklistPresenter(this);
		}
		// A null key asks for the first page; true makes getListSuccess replace the adapter's
		// contents.
		presenter.getList(this, null, true);
	}

	@Override
	public void getListSuccess(JSONArray list, boolean isrefresh) {
		// Stops the pull indicator first, for refresh and load-more results alike.
		mListPsv.onRefreshComplete();
		if (isrefresh) {
			if (StringUtil.isEmpty(list)) {
				mEmptyTv.setVisibility(View.VISIBLE);
				adapter.setNewList(null);
				// With no rows there is nothing to page from, so only pull-down stays enabled.
				mListPsv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				mEmptyTv.setVisibility(View.GONE);
				adapter.setNewList(list);
				mListPsv.setMode(PullToRefreshBase.Mode.BOTH);
			}
		} else {
			if (!StringUtil.isEmpty(list)) {
				adapter.addList(list);
				mListPsv.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				// An empty load-more page means the end was reached: a toast is shown and pull-up
				// stays off until a non-empty refresh.
				ToastDialog.showToast(this, R.string.text_sys_7);
				mListPsv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
	}

	@Override
	public void getListFailure(String error) {
		// The error text is shown as given; the list and pull mode stay as they were.
		mListPsv.onRefreshComplete();
		ToastDialog.showToast(this, error);
	}

	@Override
	public void cancelBlacklistSuccess(String msg, int position) {
		ProgressMaker.dismissProgressDialog();
		ToastDialog.showToast(this, msg);
		adapter.delete(position);
		// Removing the last row gives the same state as an empty refresh: empty text shown and
		// pull-up turned off.
		if (adapter.getItemCount() <= 0) {
			mListPsv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			mEmptyTv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void cancelBlacklistFailure(String error) {
		// Only the progress dialog closes; the row stays in the list.
		ProgressMaker.dismissProgressDialog();
		ToastDialog.showToast(this, error);
	}
}
