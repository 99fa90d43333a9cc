/*
 * Receives the PullToRefreshBase whose pull from the end asks for more data to load.
 */
package com.ixnolix.cnlib.framework.ui.pulltorefresh.listener;

import android.view.View;

import com.ixnolix.cnlib.framework.ui.pulltorefresh.PullToRefreshBase;

/**
 * 上拉加载监听
 *
 */
public interface OnLoadMoreListener<V extends View> {
    public void onLoadMore(PullToRefreshBase<V> refreshView);
}
