/*
 * Empty view type held by P2pMessagePresenter; it declares no callbacks.
 */
package com.ixnolix.base.messages.api.views;

public interface IP2pMessageView {
}
