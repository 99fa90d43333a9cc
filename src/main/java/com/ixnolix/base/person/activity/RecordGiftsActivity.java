/*
 * Shows a paged list of gift records inside a pull-to-refresh scroll view wrapping a RecyclerView.
 * The refresh started in onCreate and every pull-down ask the presenter for the first page with a
 * null key. Pull-up asks for the page after the adapter's last key. getListSuccess replaces or
 * appends rows and switches the view between BOTH and PULL_FROM_START. Tapping a row hands the uid
 * the adapter reports to the profile screen.
 */
package com.ixnolix.base.person.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.ixnolix.base.R;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.home.activity.TaPersonActivity;
import com.ixnolix.base.home.api.model.TaUserInfo;
import com.ixnolix.base.person.adapter.RecordGiftsAdapter;
import com.ixnolix.base.person.api.presenter.RecordGiftsPresenter;
import com.ixnolix.base.person.api.views.IRecordGiftsView;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshBase;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshScrollView;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.listener.OnLoadMoreListener;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.listener.OnRefreshListener;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.support.ScrollLinearLayoutManager;
import com.ixnolix.cnlib.framework.ui.scrollview.ObservableScrollView;

/**
 * 礼物记录
 */
public class RecordGiftsActivity extends BaseActivity
		implements IRecordGiftsView, OnRefreshListener<ObservableScrollView>, OnLoadMoreListener<ObservableScrollView>, RecordGiftsAdapter.OnChildClickListener {

	/**
	 * Its mode is set by getListSuccess: BOTH allows pull-up loading, PULL_FROM_START allows only
	 * pull-down refresh.
	 */
	protected PullToRefreshScrollView mListPsv = null;
	private TextView mEmptyTv = null;
	private RecyclerView mListRv = null;

	private RecordGiftsAdapter adapter = null;
	/**
	 * Created lazily by the first refresh or load-more and reused after that.
	 */
	private RecordGiftsPresenter presenter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_gifts);
		super.initToolbar(R.string.text_person_64, true, false);

		mListPsv = findView(R.id.psv_list);
		mListPsv.setLastUpdatedLabel(R.string.text_home_12);
		initViews();
		mListPsv.setOnRefreshListener(this);
		mListPsv.setOnLoadMoreListener(this);
		// Called after both listeners are registered, so the refresh it starts has an onRefresh to
		// reach.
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
		adapter = new RecordGiftsAdapter(this);
		// Registers this activity to receive row clicks through onItemClick.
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
	public void onLoadMore(PullToRefreshBase<ObservableScrollView> refreshView) {
		if (presenter == null) {
			presenter = new RecordGiftsPresenter(this);
		}
		// The paging key comes from the adapter's last item; false tells getListSuccess to append.
		presenter.getList(this, adapter.getLastKey(), false);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
		if (presenter == null) {
			presenter = new RecordGiftsPresenter(this);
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
		mListPsv.onRefreshComplete();
		// The error text is shown as given; rows already loaded and the pull mode stay as they
		// were.
		ToastDialog.showToast(this, error);
	}
}
