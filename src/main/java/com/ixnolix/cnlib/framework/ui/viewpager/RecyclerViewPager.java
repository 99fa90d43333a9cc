/*
 * Horizontal RecyclerView that snaps to pages. While dragging, it reports the nearest page and a
 * fractional offset. On release, it smooth-scrolls to the page whose left edge is closest to the
 * view's left edge, and reports a selection when that page differs from the stored one.
 * mSelectedPosition is the shared state, and setCurrentPage changes it without any callback.
 */
package com.ixnolix.cnlib.framework.ui.viewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 按页滑动的横向RecyclerView：每一项占满一页，松手后停在最近的一页，并回调选中页。
 */
public class RecyclerViewPager extends RecyclerView {

    public interface OnPageSelectListener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset);

        void onPageSelected(int position);
    }

    protected int mSelectedPosition = 0;
    protected OnPageSelectListener mOnPageSelectListener = null;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both shorter constructors chain here, so the horizontal layout is set however the view
        // is created.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        mOnPageSelectListener = listener;
    }

    /** 直接跳到某一页 */
    public void setCurrentPage(int position) {
        mSelectedPosition = position;
        scrollToPosition(position);
    }

    public int getCurrentPosition() {
        return mSelectedPosition;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The base class scrolls first, so the child positions read below already reflect this
        // event.
        boolean handled = super.onTouchEvent(e);
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && mOnPageSelectListener != null && getWidth() > 0) {
            View first = getChildCount() > 0 ? nearestPage() : null;
            if (first != null) {
                // The offset is how far the page's left edge sits left of the view, as a fraction
                // of the width: at width 1080 and left -270 it is 0.25.
                mOnPageSelectListener.onPageScrolled(getChildAdapterPosition(first), -first.getLeft() / (float) getWidth());
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            View page = nearestPage();
            if (page != null) {
                int position = getChildAdapterPosition(page);
                smoothScrollToPosition(position);
                // Selection fires only on a change, so snapping back to the same page reports
                // nothing.
                if (position != mSelectedPosition) {
                    mSelectedPosition = position;
                    if (mOnPageSelectListener != null) mOnPageSelectListener.onPageSelected(position);
                }
            }
            if (mOnPageSelectListener != null) mOnPageSelectListener.onPageScrollStateChanged(getScrollState());
        }
        return handled;
    }

    /** 左边缘离视图左边最近的一页 */
    private View nearestPage() {
        View best = null;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            // Ties keep the earlier child, and with no children null is returned.
            if (best == null || Math.abs(c.getLeft()) < Math.abs(best.getLeft())) best = c;
        }
        return best;
    }
}
