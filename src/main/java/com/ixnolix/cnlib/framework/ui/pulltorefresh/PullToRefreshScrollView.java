/*
 * Supplies a ScrollView as the pull container's refreshable view and reports whether it is
 * scrolled to the top or the bottom, which gates the pull gestures. Only vertical scrolling is
 * reported.
 */
package com.ixnolix.cnlib.framework.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixnolix.cnlib.R;
import com.ixnolix.cnlib.framework.ui.scrollview.ObservableScrollView;

/**
 * 支持下拉刷新和上拉加载的ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ObservableScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshScrollView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ObservableScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ObservableScrollView scrollView = new ObservableScrollView(context);
        // Gives the inner scroll view a fixed id, so lookups by that id reach it.
        scrollView.setId(R.id.scrollview);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Ready for a pull down only when scrolled exactly to the top.
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View scrollViewChild = mRefreshableView.getChildAt(0);
        if (null != scrollViewChild) {
            // At the bottom once the scroll offset reaches child height minus viewport height: a
            // 2000px child in an 800px view is ready from 1200. A child shorter than the view
            // gives a negative limit, so it is always ready.
            return mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - mRefreshableView.getHeight());
        }
        // Without a child there is nothing to scroll, and a pull up is never offered.
        return false;
    }
}
