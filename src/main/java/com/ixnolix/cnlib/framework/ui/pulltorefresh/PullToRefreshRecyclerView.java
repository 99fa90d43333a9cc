/*
 * Vertical pull-to-refresh wrapper around a RecyclerView: the base class builds the list through
 * createRefreshableView and asks the two isReadyFor methods whether a pull at the top or bottom
 * may begin. Readiness is judged from the layout manager's completely visible item positions for
 * staggered grid, grid and linear managers. Grid is tested before linear because GridLayoutManager
 * extends LinearLayoutManager, so the order of the branches decides which cast is used.
 */
package com.ixnolix.cnlib.framework.ui.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.ixnolix.cnlib.R;

/**
 * 支持下拉刷新和上拉加载的RecyclerView。
 * <br>
 * 支持StaggeredGridLayoutManager、GridLayoutManager和LinearLayoutManager。
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView refreshableView = new RecyclerView(context, attrs);
        // The fixed id from the library resources lets the inner list be found as
        // R.id.recyclerview.
        refreshableView.setId(R.id.recyclerview);
        return refreshableView;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Starts false, so a missing or empty adapter, or an unrecognized layout manager, never
        // allows a pull from the end.
        boolean result = false;
        if (null != mRefreshableView.getAdapter() && mRefreshableView.getAdapter().getItemCount() != 0) {
            RecyclerView.LayoutManager layoutManager = mRefreshableView.getLayoutManager();
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                // The highest fully visible position over all spans is compared, since the final
                // item can end in any span; e.g. with 10 items, ready when it is 9.
                int[] lastVisibleItems = ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(null);
                int lastVisible = -1;
                for (int position : lastVisibleItems) lastVisible = Math.max(lastVisible, position);
                result = mRefreshableView != null && mRefreshableView.getAdapter() != null && lastVisible == mRefreshableView.getAdapter().getItemCount() - 1;
            } else if (layoutManager instanceof GridLayoutManager) {
                // Ready only when the last item is completely visible: with 10 items the last
                // fully visible position must be 9, while 8 keeps result false.
                result = mRefreshableView != null && mRefreshableView.getAdapter() != null && ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == mRefreshableView.getAdapter().getItemCount() - 1;
            } else if (layoutManager instanceof LinearLayoutManager) {
                result = mRefreshableView != null && mRefreshableView.getAdapter() != null && ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == mRefreshableView.getAdapter().getItemCount() - 1;
            }
        }
        return result;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Starts true, so with no adapter, no items, or an unrecognized layout manager, a pull
        // from the start is always allowed.
        boolean result = true;
        if (null != mRefreshableView.getAdapter() && mRefreshableView.getAdapter().getItemCount() != 0) {
            RecyclerView.LayoutManager layoutManager = mRefreshableView.getLayoutManager();
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                // Only the first span's first fully visible position is checked, so item 0 must be
                // completely shown in that span.
                result = ((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(null)[0] == 0 && getScrollY() <= mRefreshableView.getMeasuredHeight();
            } else if (layoutManager instanceof GridLayoutManager) {
                // Besides item 0 being fully visible, this view's own scroll offset must not
                // exceed the list's measured height.
                result = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0 && getScrollY() <= mRefreshableView.getMeasuredHeight();
            } else if (layoutManager instanceof LinearLayoutManager) {
                result = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0 && getScrollY() <= mRefreshableView.getMeasuredHeight();
            }
        }
        return result;
    }
}
