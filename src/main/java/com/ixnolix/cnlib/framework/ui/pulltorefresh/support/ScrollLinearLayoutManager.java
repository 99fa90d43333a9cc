/*
 * A linear layout manager that refuses vertical scrolling, so a RecyclerView using it does not
 * consume vertical drags and the enclosing scrollable container moves instead.
 */
package com.ixnolix.cnlib.framework.ui.pulltorefresh.support;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在可滚动容器（如PullToRefreshScrollView）中的RecyclerView使用：列表自身不再滚动，
 * 高度随内容展开，由外层容器滚动。
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {

    public ScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
