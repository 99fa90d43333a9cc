/*
 * Shows a paged list of video-call records in a pull-to-refresh RecyclerView, loaded through
 * VideoListPresenter. The flow matches the system-notification screen: onCreate reads the session
 * account from the intent, clears its unread count, registers a message observer and starts the
 * first refresh. Refresh requests the first page with a null key, and load-more passes the
 * adapter's last key. getVideoListSuccess replaces or appends rows and toggles load-more on or
 * off. Tapping a row opens the profile of the other party in that call, and the chatting account
 * is set while the screen is resumed.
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
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.home.activity.TaPersonActivity;
import com.ixnolix.base.home.api.model.TaUserInfo;
import com.ixnolix.base.messages.adapter.VideoCallListAdapter;
import com.ixnolix.base.messages.api.presenter.VideoListPresenter;
import com.ixnolix.base.messages.api.views.IVideoListView;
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

import java.util.List;

/**
 * 视频通话
 */
public class MessageVideoCallListActivity extends BaseActivity implements IVideoListView, OnRefreshListener<ObservableScrollView>, OnLoadMoreListener<ObservableScrollView>,
        BaseJsonArrayQuickAdapter.OnRecyclerViewItemChildClickListener {

    /**
     * Assigned in initView and used by the observer, the callbacks and the lifecycle code; it is
     * null before initView runs.
     */
    protected PullToRefreshScrollView mListPsv = null;
    private TextView emptyTv;
    private RecyclerView mListRv;
    private VideoCallListAdapter mAdapter;
    private VideoListPresenter presenter;
    /**
     * Session account from the "account" extra; it drives unread clearing and the chatting
     * account.
     */
    private String sessionId;

    /**
     * Uses the same "account" key that onCreate reads back.
     */
    public static void actionStart(Context context, String sessionId) {
        Intent intent = new Intent(context, MessageVideoCallListActivity.class);
        intent.putExtra("account", sessionId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_video_call_list);
        initToolbar(R.string.text_message_14, true, false);

        sessionId = getIntent().getStringExtra("account");
        // Resets the unread count of this one-to-one session as soon as the list is opened.
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, SessionTypeEnum.P2P);
        // Paired with the unregister call in onDestroy; both must stay so the observer is released
        // with the activity.
        registerObservers(true);
        initView();
    }

    @Override
    protected int setTitleTextColor() {
        return R.color.color_333333;
    }

    // 消息接收观察者
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        // Reloads the list when any incoming message in the batch comes from the video account.
        // Null or empty batches are ignored.
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }
            boolean is_call = false;
            for (IMMessage message : messages) {
                if (SessionIdConfig.defualt_SessionId_video.equals(message.getFromAccount())) {
                    is_call = true;
                    break;
                }
            }
            // A refresh is started only when none is already running, so a burst of call messages
            // does not trigger overlapping loads.
            if (is_call && !mListPsv.isRefreshing())
                mListPsv.doRefreshing(true);
        }
    };

    private void initView() {
        emptyTv = (TextView) findView(R.id.tv_empty);
        mListRv = (RecyclerView) findView(R.id.rv_list);
        mAdapter = new VideoCallListAdapter();
        // Row clicks are routed to onItemChildClick through this listener.
        mAdapter.setItemChildClickListener(this);
        mListRv.setAdapter(mAdapter);
        mListRv.setLayoutManager(new ScrollLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mListPsv = (PullToRefreshScrollView) findView(R.id.psv_list);
        mListPsv.setLastUpdatedLabel(R.string.text_home_12);
        mListPsv.setOnRefreshListener(this);
        mListPsv.setOnLoadMoreListener(this);
        // Runs after the listeners are set, so the initial load goes through onRefresh below.
        mListPsv.doRefreshing(true);
    }

    @Override
    public void onItemChildClick(BaseJsonArrayQuickAdapter adapter, View v, int i) {
        switch (v.getId()) {
            // Only the row container reacts to taps; other child ids fall through to default and
            // are ignored.
            case R.id.rl_item:
                // A null item means no record exists at that position, so a toast is shown instead
                // of opening a profile.
                if (adapter.getItem(i) != null) {
                    TaUserInfo userInfo = new TaUserInfo();
                    JSONObject object = adapter.getItem(i);
                    String ta_uid = object.getString("uid");
                    // A record lists both parties, and the profile shown is whichever one is not
                    // the signed-in user. For example, if the current uid is "A", the record has
                    // uid "A" and to_uid "B", so B's page opens. If the record's uid is "B", then
                    // B opens directly.
                    if (ta_uid.equals(TAgent.getIntance().getAccountCache().getUserInfo().getUid())) {
                        ta_uid = object.getString("to_uid");
                    }
                    userInfo.setUid(ta_uid);
                    TaPersonActivity.start(this, userInfo);
                } else {
                    ToastDialog.showToast(this, "用户不存在");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getVideoListSuccess(JSONArray result, boolean isrefresh) {
        // The spinner is stopped on every success, before the result is examined.
        mListPsv.onRefreshComplete();
        // On a refresh, an empty result clears the rows, shows the empty label and sets
        // PULL_FROM_START, which disables load-more. A non-empty result replaces the rows and
        // enables both directions.
        if (isrefresh) {
            if (StringUtil.isEmpty(result)) {
                emptyTv.setVisibility(View.VISIBLE);
                mAdapter.setNewList(null);
                mListPsv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                emptyTv.setVisibility(View.GONE);
                mAdapter.setNewList(result);
                mListPsv.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            // On load-more, a non-empty page is appended and load-more stays enabled. An empty
            // page shows the end-of-list toast and turns load-more off.
            if (!StringUtil.isEmpty(result)) {
                mAdapter.addList(result);
                mListPsv.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                ToastDialog.showToast(this, R.string.text_sys_7);
                mListPsv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    @Override
    public void getVideoListFailure(String msg) {
        // Rows and pull mode are unchanged on failure, so a later pull retries the same request.
        mListPsv.onRefreshComplete();
        ToastDialog.showToast(this, msg);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
        // The presenter is built on first use and kept for all later requests.
        if (presenter == null)
            presenter = new VideoListPresenter(this);
        // A null key with isrefresh true requests the first page, which replaces the list on
        // success.
        presenter.getVideoCallList(MessageVideoCallListActivity.this, null, true);
    }

    @Override
    public void onLoadMore(PullToRefreshBase<ObservableScrollView> refreshView) {
        if (presenter == null)
            presenter = new VideoListPresenter(this);
        // The last key in the adapter is the cursor, so the next page starts after the last loaded
        // record.
        presenter.getVideoCallList(MessageVideoCallListActivity.this, mAdapter.getLastKey(), false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, SessionTypeEnum.P2P);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the chatting account while hidden, so the session is no longer marked as open.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops receiving message events after the activity is destroyed.
        registerObservers(false);
    }

    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(incomingMessageObserver, register);
    }
}
