/*
 * Receives the PullToRefreshBase whose pull from the start asks for a refresh.
 */
package com.ixnolix.cnlib.framework.ui.pulltorefresh.listener;

import android.view.View;

import com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshBase;

/**
 * 下拉刷新监听组件
 *
 */
public interface OnRefreshListener<V extends View> {
    public void onRefresh(PullToRefreshBase<V> refreshView);
}
