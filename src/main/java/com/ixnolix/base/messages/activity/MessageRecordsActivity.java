/*
 * Shows one of two paged notification lists, chosen from the session id it receives. A pull to
 * refresh calls load() with no key and replaces the list; a load-more passes the adapter's last
 * key and appends. The matching presenter is created on first use and reports back through the
 * IGuestView or ICommentsView callbacks, which lead into loaded() or failed(). Opening the screen
 * also clears that session's unread count.
 */
package com.ixnolix.base.messages.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.R;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.home.activity.TaPersonActivity;
import com.ixnolix.base.home.api.model.TaUserInfo;
import com.ixnolix.base.messages.adapter.CommentsAdapter;
import com.ixnolix.base.messages.adapter.GuestListAdapter;
import com.ixnolix.base.messages.api.presenter.CommentsPresenter;
import com.ixnolix.base.messages.api.presenter.GuestPresenter;
import com.ixnolix.base.messages.api.views.ICommentsView;
import com.ixnolix.base.messages.api.views.IGuestView;
import com.ixnolix.base.messages.session.SessionIdConfig;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.adapter.BaseJsonArrayQuickAdapter;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshBase;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshScrollView;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.listener.OnLoadMoreListener;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.listener.OnRefreshListener;
import com.ixnolix.cnlib.framework.ui.pulltorefresh.support.ScrollLinearLayoutManager;
import com.ixnolix.cnlib.framework.ui.scrollview.ObservableScrollView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 访客（会话 10003）和评论与赞（会话 10001）列表：分页加载，点击进入对方主页
 */
public class MessageRecordsActivity extends BaseActivity implements IGuestView, ICommentsView,
        OnRefreshListener<ObservableScrollView>, OnLoadMoreListener<ObservableScrollView>,
        BaseJsonArrayQuickAdapter.OnRecyclerViewItemChildClickListener {

    /**
     * Set once in onCreate. It fixes which title, adapter class and presenter are used for the
     * life of the activity, and lastKey() casts the adapter according to it.
     */
    private boolean isGuest;
    private PullToRefreshScrollView mListPsv;
    private TextView emptyTv;
    private BaseJsonArrayQuickAdapter mAdapter;
    private GuestPresenter guestPresenter;
    private CommentsPresenter commentsPresenter;

    public static void actionStart(Context context, String sessionId) {
        Intent intent = new Intent(context, MessageRecordsActivity.class);
        // The session id travels under the key "account", which onCreate reads back.
        intent.putExtra("account", sessionId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_system_list);
        String sessionId = getIntent().getStringExtra("account");
        isGuest = SessionIdConfig.defualt_SessionId_guest.equals(sessionId);
        initToolbar(isGuest ? R.string.text_message_guest : R.string.text_message_comments, true, false);
        // The unread count of this notification session is cleared as soon as the list opens,
        // before any data loads.
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, SessionTypeEnum.P2P);

        emptyTv = findView(R.id.tv_empty);
        RecyclerView listRv = findView(R.id.rv_list);
        mAdapter = isGuest ? new GuestListAdapter() : new CommentsAdapter();
        mAdapter.setItemChildClickListener(this);
        listRv.setAdapter(mAdapter);
        listRv.setLayoutManager(new ScrollLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mListPsv = findView(R.id.psv_list);
        mListPsv.setLastUpdatedLabel(R.string.text_home_12);
        mListPsv.setOnRefreshListener(this);
        mListPsv.setOnLoadMoreListener(this);
        mListPsv.doRefreshing(true);
    }

    @Override
    protected int setTitleTextColor() {
        return R.color.color_333333;
    }

    /**
     * Only the presenter matching isGuest is ever created, on first use; lastKey is null for a
     * refresh.
     */
    private void load(String lastKey, boolean isRefresh) {
        if (isGuest) {
            if (guestPresenter == null) guestPresenter = new GuestPresenter(this);
            guestPresenter.getGuest(this, lastKey, isRefresh);
        } else {
            if (commentsPresenter == null) commentsPresenter = new CommentsPresenter(this);
            commentsPresenter.getComments(this, lastKey, isRefresh);
        }
    }

    /**
     * The cast must match the adapter made in onCreate. Both adapter types expose getLastKey(),
     * which is sent as the paging key on load more.
     */
    private String lastKey() {
        return isGuest ? ((GuestListAdapter) mAdapter).getLastKey() : ((CommentsAdapter) mAdapter).getLastKey();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
        load(null, true);
    }

    @Override
    public void onLoadMore(PullToRefreshBase<ObservableScrollView> refreshView) {
        load(lastKey(), false);
    }

    /**
     * On a refresh, an empty result shows the empty label and clears the list; on a load more, an
     * empty result keeps the list and shows a toast. After any empty page only pull-down stays
     * enabled; any non-empty page enables both directions again.
     */
    private void loaded(JSONArray data, boolean isReload) {
        mListPsv.onRefreshComplete();
        if (isReload) {
            emptyTv.setVisibility(StringUtil.isEmpty(data) ? View.VISIBLE : View.GONE);
            mAdapter.setNewList(StringUtil.isEmpty(data) ? null : data);
        } else if (!StringUtil.isEmpty(data)) {
            mAdapter.addList(data);
        } else {
            ToastDialog.showToast(this, R.string.text_sys_7);
        }
        mListPsv.setMode(StringUtil.isEmpty(data) ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
    }

    private void failed(String errorMsg) {
        // A failure only stops the spinner and shows the message; the list and the pull mode are
        // left as they were.
        mListPsv.onRefreshComplete();
        ToastDialog.showToast(this, errorMsg);
    }

    @Override
    public void loadGuestSuccess(JSONArray data, boolean isrefresh) {
        loaded(data, isrefresh);
    }

    @Override
    public void loadGuestFailure(String errorMsg) {
        failed(errorMsg);
    }

    @Override
    public void loadCommentsSuccess(JSONArray data, boolean isrefresh) {
        loaded(data, isrefresh);
    }

    @Override
    public void loadCommentsFailure(String errorMsg) {
        failed(errorMsg);
    }

    @Override
    public void onItemChildClick(BaseJsonArrayQuickAdapter adapter, View v, int position) {
        // The profile opens only for a tap on the item's root view with data at that position, and
        // the user object is built from the uid alone.
        JSONObject item = adapter.getItem(position);
        if (v.getId() == R.id.rl_item && item != null) {
            TaUserInfo userInfo = new TaUserInfo();
            userInfo.setUid(item.getString("uid"));
            TaPersonActivity.start(this, userInfo);
        }
    }
}
