/*
 * One button in the chat input's extra-functions panel. It holds its icon and title resources and
 * reaches the current chat through a Container. setContainer must be called before any getter or
 * sendMessage is used.
 */
package com.ixnolix.base.messages.ui.actions;

import android.app.Activity;

import com.ixnolix.base.messages.ui.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

/**
 * 聊天输入区"+"中的一个功能按钮
 */
public abstract class BaseAction implements Serializable {

    private final int iconResId;
    private final int titleId;
    /**
     * The field is transient, so a deserialized action comes back without its container and needs
     * setContainer again before use.
     */
    private transient Container container;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    protected void sendMessage(IMMessage message) {
        // Sending goes through the container's proxy, so the action never talks to the message
        // service itself.
        container.proxy.sendMessage(message);
    }

    public abstract void onClick();
}
