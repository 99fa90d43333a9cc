/*
 * Keeps the IP2pMessageView passed at construction and defines no requests of its own.
 */
package com.ixnolix.base.messages.api.presenter;

import com.ixnolix.base.messages.api.views.IP2pMessageView;

public class P2pMessagePresenter {

    private IP2pMessageView pMessageView = null;

    public P2pMessagePresenter(IP2pMessageView iView) {
        this.pMessageView = iView;
    }
}
