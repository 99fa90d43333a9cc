/*
 * Shows the user's followed accounts as a paged list inside a pull-to-refresh scroll view that
 * wraps a RecyclerView. Pulling down, or the refresh started in onCreate, asks the presenter for
 * the first page with a null key. Pulling up asks for the page after the adapter's last key. The
 * presenter answers through getListSuccess or getListFailure, which stop the pull indicator and
 * switch the view between BOTH and PULL_FROM_START, so pull-up only stays on while pages keep
 * arriving. A long press offers one dialog item that calls cancelAttention; on success the row is
 * removed and the cached follow count drops by one, never below zero.
 */
package com.ixnolix.base.person.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.app.maker.ChooseMaker;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.home.activity.TaPersonActivity;
import com.ixnolix.base.home.api.model.TaUserInfo;
import com.ixnolix.base.person.adapter.RecordAttentionAdapter;
import com.ixnolix.base.person.api.presenter.RecordAttentionPresenter;
import com.ixnolix.base.person.api.views.IRecordAttentionView;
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
 * 关注
 */
public class RecordAttentionActivity extends BaseActivity
		implements IRecordAttentionView, OnRefreshListener<ObservableScrollView>, OnLoadMoreListener<ObservableScrollView>, RecordAttentionAdapter.OnChildClickListener {

	/**
	 * Its mode is set by the result callbacks: BOTH allows pull-up loading, PULL_FROM_START allows
	 * only pull-down refresh.
	 */
	protected PullToRefreshScrollView mListPsv = null;
	private TextView mEmptyTv = null;
	private RecyclerView mListRv = null;

	private RecordAttentionAdapter adapter = null;
	/**
	 * Created lazily by whichever of the refresh, load-more or cancel paths runs first, then
	 * reused by all of them.
	 */
	private RecordAttentionPresenter presenter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_attention);
		super.initToolbar(R.string.text_person_66, true, false);

		mListPsv = findView(R.id.psv_list);
		mListPsv.setLastUpdatedLabel(R.string.text_home_12);
		initViews();
		mListPsv.setOnRefreshListener(this);
		mListPsv.setOnLoadMoreListener(this);
		// Called after both listeners are registered, so the refresh it starts has an onRefresh to
		// reach for the first page.
		mListPsv.doRefreshing(true);
	}

	@Override
	protected int setTitleTextColor() {
		return R.color.color_333333;
	}

	private void initViews() {
		mEmptyTv = findView(R.id.tv_empty);
		mListRv = findView(R.id.rv_list);
		mListRv.setLayoutManager(new ScrollLinearLayoutManager(this, RecyclerView.VERTICAL, false));
		adapter = new RecordAttentionAdapter(this);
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
		ChooseMaker.builder(this, nickname).addItem(R.string.text_person_69, new ChooseDialog.OnSeparateItemClickListener() {
			@Override
			public void onClick(ChooseDialog dialog, int which) {
				if (presenter == null) {
					presenter = new RecordAttentionPresenter(RecordAttentionActivity.this);
				}
				// The progress dialog is dismissed in both cancelAttentionSuccess and
				// cancelAttentionFailure, so each request must end in one of them.
				ProgressMaker.showProgressDialog(RecordAttentionActivity.this);
				presenter.cancelAttention(RecordAttentionActivity.this, uid, position);
			}
		}).create().show();
	}

	@Override
	public void onLoadMore(PullToRefreshBase<ObservableScrollView> refreshView) {
		if (presenter == null) {
			presenter = new RecordAttentionPresenter(this);
		}
		// The paging key comes from the adapter's current last item; false tells getListSuccess to
		// append rather than replace.
		presenter.getList(this, adapter.getLastKey(), false);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
		if (presenter == null) {
			presenter = new RecordAttentionPresenter(this);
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
				// is turned off until a non-empty refresh turns it back on.
				ToastDialog.showToast(this, R.string.text_sys_7);
				mListPsv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
	}

	@Override
	public void getListFailure(String error) {
		// The presenter's error text is shown as given; the list contents and pull mode stay as
		// they were.
		mListPsv.onRefreshComplete();
		ToastDialog.showToast(this, error);
	}

	@Override
	public void cancelAttentionSuccess(String msg, int position) {
		ProgressMaker.dismissProgressDialog();
		ToastDialog.showToast(this, msg);
		adapter.delete(position);
		// Reads the cached follow count so it stays in step with the row just removed.
		int focus = TAgent.getIntance().getAccountCache().getUserInfo().getExtrasInfo().getNum_focus();
		// Decrement, then clamp: a cached count of 3 becomes 2, and a count of 0 stays 0 instead
		// of becoming -1.
		if (--focus < 0) {
			focus = 0;
		}
		// 14: follow counter
		TAgent.getIntance().getAccountCache().changeInfos(null, 14, focus);
		// Removing the last row gives the same state as an empty refresh: empty text shown and
		// pull-up turned off.
		if (adapter.getItemCount() <= 0) {
			mListPsv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			mEmptyTv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void cancelAttentionFailure(String error) {
		// Only the progress dialog closes; the row stays in the list.
		ProgressMaker.dismissProgressDialog();
		ToastDialog.showToast(this, error);
	}
}
