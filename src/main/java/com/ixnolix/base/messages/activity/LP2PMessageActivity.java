/*
 * Shows a one-to-one chat with a single account. It loads the stored history into a shared list,
 * adds incoming messages for that account, and adds each message it sends itself, then redraws and
 * scrolls to the end after every change. Extra input actions from the session customization are
 * wired to a Container that calls back into this activity through InputModuleProxy. The snap-chat
 * image pick returns through onActivityResult, which uploads the image before the message is sent.
 * The receive observer registered in onCreate is removed again in onDestroy.
 */
package com.ixnolix.base.messages.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.api.bizs.impl.UploadFileBiz;
import com.ixnolix.base.app.common.api.callback.TResultCallback;
import com.ixnolix.base.app.framework.activity.BaseActivity;
import com.ixnolix.base.app.maker.ProgressMaker;
import com.ixnolix.base.messages.adapter.MsgAdapter;
import com.ixnolix.base.messages.api.presenter.MessagePresenter;
import com.ixnolix.base.messages.api.presenter.P2pMessagePresenter;
import com.ixnolix.base.messages.api.views.IP2pMessageView;
import com.ixnolix.base.messages.session.LSessionCustomization;
import com.ixnolix.base.messages.session.action.LSnapChatAction;
import com.ixnolix.base.messages.session.extension.SnapChatAttachment;
import com.ixnolix.base.messages.session.model.LExtras;
import com.ixnolix.base.messages.ui.Container;
import com.ixnolix.base.messages.ui.InputModuleProxy;
import com.ixnolix.base.messages.ui.actions.BaseAction;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;
import com.lzy.imagepicker.bean.ImageItem;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 单聊页面：消息列表、文字输入和"+"中的功能（阅后即焚、猜拳）
 */
public class LP2PMessageActivity extends BaseActivity implements IP2pMessageView, InputModuleProxy, View.OnClickListener {

    /**
     * Keys for the intent extras written by start().
     */
    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_CUSTOMIZATION = "customization";
    private static final String EXTRA_ANCHOR = "anchor";
    /**
     * Largest number of messages asked for by the single history query in loadMessages().
     */
    private static final int PAGE_SIZE = 100;

    private String account;
    private LSessionCustomization customization;
    /**
     * Backing list handed to MsgAdapter by reference. It is filled by loadMessages(), by the
     * receive observer and by sendMessage(), and each of them calls refresh() afterwards so the
     * adapter sees the change.
     */
    private final List<IMMessage> messages = new ArrayList<>();
    private MsgAdapter adapter;
    private RecyclerView messageRv;
    private EditText inputEt;
    private LinearLayout actionsLl;
    private P2pMessagePresenter presenter;
    private MessagePresenter messagePresenter;

    public static void start(Context context, String account, LSessionCustomization customization, IMMessage anchor, String toNickname) {
        Intent intent = new Intent(context, LP2PMessageActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        intent.putExtra(EXTRA_CUSTOMIZATION, customization);
        intent.putExtra(EXTRA_ANCHOR, anchor);
        intent.putExtra(LExtras.EXTRA_NICKNAME, toNickname);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2p_message);
        initToolbar(0, true, false);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        // customization must be Serializable because it is read back here with
        // getSerializableExtra.
        customization = (LSessionCustomization) getIntent().getSerializableExtra(EXTRA_CUSTOMIZATION);
        String nickname = getIntent().getStringExtra(LExtras.EXTRA_NICKNAME);
        ((TextView) findView(R.id.tv_title)).setText(StringUtil.isEmpty(nickname) ? account : nickname);
        presenter = new P2pMessagePresenter(this);
        messagePresenter = new MessagePresenter();

        messageRv = findView(R.id.rv_messages);
        messageRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MsgAdapter(messages);
        messageRv.setAdapter(adapter);
        inputEt = findView(R.id.et_message);
        findView(R.id.btn_send).setOnClickListener(this);
        actionsLl = findView(R.id.ll_actions);
        View moreBtn = findView(R.id.btn_more);
        moreBtn.setOnClickListener(this);
        // The "+" button shows only when there is at least one action and the input config allows
        // more functions. inputConfig is read only after the null and empty checks pass, so it
        // must be non-null whenever actions are present.
        boolean showMore = customization != null && customization.actions != null && !customization.actions.isEmpty()
                && customization.inputConfig.isMoreFunctionShow;
        moreBtn.setVisibility(showMore ? View.VISIBLE : View.GONE);
        // Action views are built once here; while the button is hidden, the actions panel stays
        // empty.
        if (showMore) initActions();

        // Registered with true here and unregistered with false in onDestroy; the two calls must
        // stay paired because the observer refers to this activity.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
        loadMessages();
    }

    /**
     * Every action gets the same Container, built from this activity, the account, the P2P session
     * type and this activity as the input proxy. Each action becomes a text view in the actions
     * panel, with its icon above its title.
     */
    private void initActions() {
        Container container = new Container(this, account, SessionTypeEnum.P2P, this);
        for (final BaseAction action : customization.actions) {
            action.setContainer(container);
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_nim_action, actionsLl, false);
            item.setText(action.getTitleId());
            item.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The panel is collapsed before the action runs, so the input area is already
                    // closed when the action starts.
                    shouldCollapseInputPanel();
                    action.onClick();
                }
            });
            actionsLl.addView(item);
        }
    }

    private void loadMessages() {
        // A successful query replaces the whole list with the returned history; a failure or
        // exception leaves the list as it was.
        NIMClient.getService(MsgService.class).queryMessageList(account, SessionTypeEnum.P2P, 0, PAGE_SIZE)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> list) {
                        // Clearing first keeps a repeated load from duplicating messages already
                        // in the list.
                        messages.clear();
                        messages.addAll(list);
                        refresh();
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        // Scrolls to the last item so the newest message is visible; skipped for an empty list,
        // where size() - 1 would be -1.
        if (!messages.isEmpty()) messageRv.scrollToPosition(messages.size() - 1);
    }

    /**
     * The service delivers batches that may hold messages from any session. Only messages whose
     * session id equals this chat's account are appended, but refresh() runs even when none of
     * them matched.
     */
    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> list) {
            for (IMMessage m : list) {
                if (account.equals(m.getSessionId())) messages.add(m);
            }
            refresh();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // While resumed, the service is told that this P2P account is on screen; onPause resets
        // this to no account and session type None.
        NIMClient.getService(MsgService.class).setChattingAccount(account, SessionTypeEnum.P2P);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate; without it the service would keep calling into
        // this activity after it is destroyed.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            // Whitespace-only input trims to empty and is ignored. The field is cleared only when
            // sendMessage reports success, which it does in every case here.
            String text = inputEt.getText().toString().trim();
            if (StringUtil.isEmpty(text)) return;
            if (sendMessage(MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text))) {
                inputEt.setText("");
            }
        } else if (v.getId() == R.id.btn_more) {
            // The "+" button toggles the actions panel according to its current visibility.
            if (actionsLl.getVisibility() == View.VISIBLE) shouldCollapseInputPanel();
            else onInputPanelExpand();
        }
    }

    /**
     * The message is handed to the service and added to the list at once, without waiting for the
     * send result, and the method returns true in every case. Actions reach this method through
     * the Container as well as through the send button.
     */
    @Override
    public boolean sendMessage(IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        messages.add(message);
        refresh();
        // Sock-puppet accounts get their auto-reply from the server after each message.
        if (TAgent.getIntance().getAccountCache().isMajia(account)) {
            // Passes the current user's own account and the peer's account; this runs after the
            // message is queued, whatever the later delivery result.
            messagePresenter.noticeMessageSendSuccess(this, TAgent.getIntance().getAccountCache().getAccount(), account);
        }
        return true;
    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }

    @Override
    public void onInputPanelExpand() {
        // Expanding and collapsing only change the visibility of the actions panel.
        actionsLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void shouldCollapseInputPanel() {
        actionsLl.setVisibility(View.GONE);
    }

    /** 阅后即焚选好图片后：上传图片，发送带地址的消息 */
    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The customization sees every result first. The snap-chat branch below runs only for the
        // pick request code with result code 1004 and non-null data.
        if (customization != null) customization.onActivityResult(this, requestCode, resultCode, data);
        if (requestCode != LSnapChatAction.REQUEST_CODE_PICK || resultCode != 1004 || data == null) return;
        // Only the first item is used, matching the single-select mode set in LSnapChatAction.
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        if (items == null || items.isEmpty()) return;
        final File file = new File(items.get(0).path);
        // The progress dialog stays up until either upload callback dismisses it.
        ProgressMaker.showProgressDialog(this);
        new UploadFileBiz().uploadImages(this, new TResultCallback<JSONArray>(this) {
            @Override
            protected void doSuccess(JSONArray items, String msg) {
                ProgressMaker.dismissProgressDialog();
                // The attachment JSON holds the local path, an MD5 of the file name joined with
                // its byte length, the first URL returned by the upload, and the size. For
                // example, a 2048-byte file a.jpg is hashed from "a.jpg2048".
                JSONObject json = new JSONObject();
                json.put("path", file.getAbsolutePath());
                json.put("md5", MD5.getStringMD5(file.getName() + file.length()));
                json.put("url", items.getString(0));
                json.put("size", file.length());
                // Sent through sendMessage so the message is listed and gets the same post-send
                // steps as a text message.
                sendMessage(MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, "[阅后即焚]", new SnapChatAttachment(json)));
            }

            @Override
            protected void doFailure(int errorCode, String error) {
                ProgressMaker.dismissProgressDialog();
                ToastDialog.showToast(LP2PMessageActivity.this, error);
            }
        }, file.getAbsolutePath());
    }
}
