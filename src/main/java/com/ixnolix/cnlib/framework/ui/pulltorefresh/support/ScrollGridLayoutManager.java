/*
 * A grid layout manager that refuses vertical scrolling, so a RecyclerView using it leaves
 * vertical drags to the container around it.
 */
package com.ixnolix.cnlib.framework.ui.pulltorefresh.support;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在可滚动容器中的网格列表：自身不滚动，高度随内容展开。
 */
public class ScrollGridLayoutManager extends GridLayoutManager {

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
