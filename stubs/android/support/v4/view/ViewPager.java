/*
 * Replacement for android.support.v4.view.ViewPager: support-v4 r7's ViewPager has no
 * addOnPageChangeListener, which the app calls. A working pager: every page of the adapter is
 * instantiated, one page fills the view, a swipe or setCurrentItem turns it, listeners hear of it.
 */
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter mAdapter;
    private final List<Object> mItems = new ArrayList<>();
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private int mCurItem;
    private float mDownX;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        mCurItem = 0;
        if (adapter != null) adapter.registerDataSetObserver(mObserver);
        populate();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    private void populate() {
        if (mAdapter != null) {
            for (int i = 0; i < mItems.size(); i++) mAdapter.destroyItem(this, i, mItems.get(i));
        }
        removeAllViews();
        mItems.clear();
        if (mAdapter == null) return;
        mAdapter.startUpdate(this);
        // Every page is instantiated and kept, and any data change rebuilds them all; the library
        // keeps only pages near the current one and asks getItemPosition which ones to keep.
        for (int i = 0; i < mAdapter.getCount(); i++) mItems.add(mAdapter.instantiateItem(this, i));
        mAdapter.finishUpdate(this);
        if (mCurItem >= mItems.size()) mCurItem = Math.max(0, mItems.size() - 1);
        requestLayout();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.remove(listener);
    }

    /**
     * This also drops listeners added with addOnPageChangeListener; the library holds the set
     * listener apart from the added ones.
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.clear();
        if (listener != null) mListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored: the page jumps at once, with a single onPageScrolled at offset 0,
     * where the library animates.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() == 0) return;
        item = Math.max(0, Math.min(mAdapter.getCount() - 1, item));
        boolean changed = item != mCurItem;
        mCurItem = item;
        requestLayout();
        for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageScrolled(item, 0f, 0);
        if (changed) {
            for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageSelected(item);
        }
    }

    private boolean isPageView(View child, int page) {
        return page < mItems.size() && mAdapter.isViewFromObject(child, mItems.get(page));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = 0;
        int childW = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int childH = hMode == MeasureSpec.EXACTLY ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), hMode == MeasureSpec.AT_MOST ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childW, childH);
            h = Math.max(h, child.getMeasuredHeight());
        }
        setMeasuredDimension(w, hMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int page = 0;
            while (page < mItems.size() && !isPageView(child, page)) page++;
            int left = (page - mCurItem) * width;
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mDownX = ev.getX();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > 24;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                // A release past a quarter of the width turns one page, and only state 0 is
                // reported; the library also reports dragging and settling.
                if (Math.abs(dx) > getWidth() / 4f) setCurrentItem(mCurItem + (dx < 0 ? 1 : -1));
                for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageScrollStateChanged(0);
                return true;
        }
        return true;
    }
}
