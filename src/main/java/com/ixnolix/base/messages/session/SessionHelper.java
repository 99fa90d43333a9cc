/*
 * Connects the chat module to the NIM UIKit and opens one-to-one chats. init registers a custom
 * attachment parser and binds each custom attachment class to the view holder that draws it. It
 * also installs the avatar-click listener and the revoke filter, and subscribes to revoke events.
 * startP2PSession refuses a chat with oneself, converts the account to its UIKit form, and
 * launches LP2PMessageActivity with a customization that is built once and shared. Account checks
 * go through TAgent's account cache and UIKit agent, so these must be ready before any of this
 * runs.
 */
package com.ixnolix.base.messages.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.popupmenu.NIMPopupMenu;
import com.netease.nim.uikit.common.ui.popupmenu.PopupMenuItem;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.helper.MessageHelper;
import com.netease.nim.uikit.session.module.MsgRevokeFilter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.home.activity.TaPersonActivity;
import com.ixnolix.base.home.api.model.TaUserInfo;
import com.ixnolix.base.messages.activity.LP2PMessageActivity;
import com.ixnolix.base.messages.session.action.LGuessAction;
import com.ixnolix.base.messages.session.action.LSnapChatAction;
import com.ixnolix.base.messages.session.extension.CustomAttachParser;
import com.ixnolix.base.messages.session.extension.GiftAttachment;
import com.ixnolix.base.messages.session.extension.GuessAttachment;
import com.ixnolix.base.messages.session.extension.SnapChatAttachment;
import com.ixnolix.base.messages.session.extension.StickerAttachment;
import com.ixnolix.base.messages.session.viewholder.SMsgViewHolderBase;
import com.ixnolix.base.messages.session.viewholder.SMsgViewHolderFactory;
import com.ixnolix.base.messages.session.viewholder.SMsgViewHolderGift;
import com.ixnolix.base.messages.session.viewholder.SMsgViewHolderGuess;
import com.ixnolix.base.messages.session.viewholder.SMsgViewHolderSnapChat;
import com.ixnolix.base.messages.session.viewholder.SMsgViewHolderSticker;
import com.ixnolix.base.messages.session.viewholder.SMsgViewHolderTip;
import com.ixnolix.base.messages.ui.actions.BaseAction;
import com.ixnolix.cnlib.framework.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 会话窗口界面相关逻辑控制。
 */
public class SessionHelper {

    private static final int ACTION_CLEAR_MESSAGE = 2;

    private static LSessionCustomization p2pCustomization;
    private static List<PopupMenuItem> menuItemList;
    private static NIMPopupMenu popupMenu;

    /**
     * Call this at start-up, before any chat screen opens. The parser goes first so that incoming
     * custom payloads decode into the attachment classes that registerViewHolders keys on. The
     * listener and the filter are set through static NimUIKit methods.
     */
    public static void init() {
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

        // 注册各种扩展消息类型的显示ViewHolder
        registerViewHolders();

        // 会话窗口的定制初始化。
        setSessionListener();

        // 注册消息撤回过滤器
        registerMsgRevokeFilter();

        // 注册消息撤回监听
        registerMsgRevokeObserver();
    }


    /**
     * 启动聊天
     */
    public static void startP2PSession(Context context, String account, String toNickname) {
        // Public entry point; it passes a null anchor message.
        startP2PSession(context, account, null, toNickname);
    }

    private static void startP2PSession(Context context, String account, IMMessage anchor, String toNickname) {
        // The self-check compares the raw stored account with the raw argument, before any prefix
        // is added. If they match, a toast is shown and no activity starts.
        if (!TAgent.getIntance().getAccountCache().getAccount().equals(account)) {
            // The flag true yields the prefixed UIKit form of the account, which is the id the
            // chat activity receives.
            String account_prefix = TAgent.getIntance().getUiKitAgent().getUIKITAccount(account, true);
            LP2PMessageActivity.start(context, account_prefix, getP2pCustomization(), anchor, toNickname);
        } else {
            ToastDialog.showToast(context, "不能跟自己聊天");
        }
    }

    /**
     * Built on the first call and cached in a static field, so every one-to-one chat shares one
     * instance. Changing its fields later affects every chat opened afterwards.
     */
    private static LSessionCustomization getP2pCustomization() {
        if (p2pCustomization == null) {

            // Anonymous subclass whose override only delegates to the empty base method.
            p2pCustomization = new LSessionCustomization() {
                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }
            };

            // 定制加号点开后可添加的按钮
            ArrayList<BaseAction> actions = new ArrayList<>();
            // Buttons are added in list order: snap chat first, then guess.
            actions.add(new LSnapChatAction());

            actions.add(new LGuessAction());

            p2pCustomization.actions = actions;
        }
        return p2pCustomization;
    }

    /**
     * Each call maps a custom attachment class to the view holder that renders messages carrying
     * that attachment. Tip messages get their own holder, which is not tied to any attachment
     * type.
     */
    private static void registerViewHolders() {
        registerMsgItemViewHolder(GuessAttachment.class, SMsgViewHolderGuess.class);
        registerMsgItemViewHolder(StickerAttachment.class, SMsgViewHolderSticker.class);
        registerMsgItemViewHolder(SnapChatAttachment.class, SMsgViewHolderSnapChat.class);
        registerMsgItemViewHolder(GiftAttachment.class, SMsgViewHolderGift.class);
        registerTipMsgViewHolder(SMsgViewHolderTip.class);
    }

    private static void setSessionListener() {
        SessionEventListener listener = new SessionEventListener() {
            // A profile opens only when two things hold. The sender must differ from the current
            // user, compared in prefixed form. The current user's unprefixed account must not be
            // the customer service id in SessionIdConfig.
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // 点击自己的头像不处理
                if (!(TAgent.getIntance().getUiKitAgent().
                       getUIKITAccount(
                               TAgent.getIntance().getAccountCache().getAccount(), true
                       ).equals(message.getFromAccount())
                ) && !(TAgent.getIntance().getUiKitAgent().
                        getUIKITAccount(
                                TAgent.getIntance().getAccountCache().getAccount(), false
                        ).equals(SessionIdConfig.defualt_SessionId_Customer_Service) // 是客服账号不能查看个人详情。
                )) {
                    // The profile is keyed by the sender account exactly as it appears on the
                    // message, which is its prefixed form.
                    TaUserInfo taUserInfo = new TaUserInfo();
                    taUserInfo.setUid(message.getFromAccount());
                    TaPersonActivity.start(context,taUserInfo);
                }
            }

            // Long presses on an avatar do nothing.
            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
            }
        };

        // Hands the listener to the UIKit, which invokes it for avatar taps.
        NimUIKit.setSessionListener(listener);
    }

    // 注册消息撤回过滤器：音视频、礼物消息及与自己的会话中的消息不可撤回
    private static void registerMsgRevokeFilter() {
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // Returning true marks the message as not revocable. Audio/video-call and gift
                // attachments are excluded by type. The last test ignores any message whose
                // session id equals the current user's prefixed account, for example a message in
                // a chat with oneself.
                return (message.getAttachment() != null && message.getAttachment() instanceof AVChatAttachment)
                        || (message.getAttachment() != null && message.getAttachment() instanceof GiftAttachment)
                        || TAgent.getIntance().getUiKitAgent().
                        getUIKITAccount(
                                TAgent.getIntance().getAccountCache().getAccount(), true
                        ).equals(message.getSessionId())
                        ;
            }
        });
    }

    // 注册消息撤回监听
    private static void registerMsgRevokeObserver() {
        // The trailing true registers the observer rather than removing it; nothing here
        // unregisters it.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new Observer<IMMessage>() {
            @Override
            public void onEvent(IMMessage message) {
                // Null events are dropped; any other message goes to MessageHelper's revoke
                // handling.
                if (message != null) {
                    MessageHelper.getInstance().onRevokeMessage(message);
                }
            }
        }, true);
    }

    /**
     * --------------------------消息 ViewHolder 注册方法--------------------------
     */

    /**
     * 注册消息ViewHolder
     *
     * @param attach     自定义附件类型
     * @param viewHolder 对应显示的ViewHolder类
     */
    private static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends SMsgViewHolderBase> viewHolder) {
        // The bounded parameter types allow only attachment classes to be paired with
        // SMsgViewHolderBase subclasses.
        SMsgViewHolderFactory.register(attach, viewHolder);
    }

    /**
     * 注册消息提醒ViewHolder
     */
    private static void registerTipMsgViewHolder(Class<? extends SMsgViewHolderBase> viewHolder) {
        // Tip holders are registered apart from the attachment-keyed map, through a dedicated
        // factory method.
        SMsgViewHolderFactory.registerTipMsgViewHolder(viewHolder);
    }
}
