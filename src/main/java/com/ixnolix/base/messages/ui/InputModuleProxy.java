/*
 * Callbacks for sending a message, asking whether long-click is enabled, and expanding or
 * collapsing the input panel.
 */
package com.ixnolix.base.messages.ui;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface InputModuleProxy {

    boolean sendMessage(IMMessage message);

    boolean isLongClickEnabled();

    void onInputPanelExpand();

    void shouldCollapseInputPanel();
}
