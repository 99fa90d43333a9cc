/*
 * Input action for rock-paper-scissors: each click creates a GuessAttachment, which picks a random
 * hand, and sends it with that hand's name as the message text.
 */
package com.ixnolix.base.messages.session.action;

import com.ixnolix.base.R;
import com.ixnolix.base.messages.session.extension.GuessAttachment;
import com.ixnolix.base.messages.ui.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;

/**
 * 猜拳：随机出拳并发送
 */
public class LGuessAction extends BaseAction {

    public LGuessAction() {
        super(R.mipmap.ic_action_guess, R.string.text_nim_action_guess);
    }

    @Override
    public void onClick() {
        GuessAttachment attachment = new GuessAttachment();
        sendMessage(MessageBuilder.createCustomMessage(getAccount(), getSessionType(), attachment.getValue().getDesc(), attachment));
    }
}
