/*
 * A page-swiping RecyclerView that keeps its parent from intercepting a gesture until the gesture
 * turns out to be mostly vertical. The requests are made in dispatchTouchEvent, ahead of the
 * view's own handling.
 */
package com.ixnolix.cnlib.framework.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在可纵向滚动的容器里的RecyclerViewPager：横向滑动时不让外层容器拦截触摸。
 */
public class InnerRecyclerViewPager extends RecyclerViewPager {

    private float downX, downY;

    public InnerRecyclerViewPager(Context context) {
        super(context);
    }

    public InnerRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerRecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Claimed on every down, so each gesture starts out owned by this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 纵向滑动为主时交还给外层容器
                if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    // Measured against the down point on each move. A move of 5px across and 20px
                    // down releases the gesture, and nothing here reclaims it later in the same
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
