/*
 * Replacement for android.support.v7.widget.LinearLayoutManager (the support library is not
 * served here): lays the items out in one column or row (or in lines of several cells, for the
 * grid), starting from an anchor line that scrolling moves, and fills the view with the items
 * that fall in it.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    final int mOrientation;
    /** First line in view and where it starts, relative to the start of the view (0 or less). */
    private int mAnchorLine, mAnchorOffset;
    /** Position -> {cross start, along start, along size} of the items in view. */
    private final TreeMap<Integer, int[]> mPlaced = new TreeMap<>();
    private int mViewport = -1;
    private int mContentEnd;
    private boolean mLastLinePlaced;
    private int mMaxCross;
    /** Bound on the lines looked at in one pass, so items of no size cannot stall it. */
    private static final int MAX_LINES_IN_VIEW = 500;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored and the orientation is not checked; the library lays items out
        // from the end when reverseLayout is true and throws IllegalArgumentException for an
        // orientation other than HORIZONTAL or VERTICAL.
        mOrientation = orientation;
    }

    public int getOrientation() {
        return mOrientation;
    }

    /** Items placed side by side across the scroll direction. */
    int spanCount() {
        return 1;
    }

    private boolean vertical() {
        return mOrientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    private int lines() {
        int span = spanCount();
        return (getItemCount() + span - 1) / span;
    }

    /** Measures one item for a cell of the given cross size (-1: unbounded); returns its along size. */
    private int measureItem(View child, int cell, int viewport) {
        RecyclerView rv = mRecyclerView;
        boolean vertical = vertical();
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        Rect off = rv.itemOffsets(child);
        int crossOff = vertical ? off.left + off.right : off.top + off.bottom;
        int lpCross = vertical ? lp.width : lp.height;
        int lpAlong = vertical ? lp.height : lp.width;
        int crossSpec;
        if (lpCross >= 0) {
            crossSpec = View.MeasureSpec.makeMeasureSpec(lpCross, View.MeasureSpec.EXACTLY);
        } else if (cell < 0) {
            crossSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        } else {
            int mode = spanCount() > 1 || lpCross == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
            crossSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, cell - crossOff), mode);
        }
        int alongSpec;
        if (lpAlong >= 0) {
            alongSpec = View.MeasureSpec.makeMeasureSpec(lpAlong, View.MeasureSpec.EXACTLY);
        } else if (lpAlong == ViewGroup.LayoutParams.MATCH_PARENT && viewport > 0) {
            alongSpec = View.MeasureSpec.makeMeasureSpec(viewport, View.MeasureSpec.EXACTLY);
        } else {
            alongSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        if (vertical) child.measure(crossSpec, alongSpec);
        else child.measure(alongSpec, crossSpec);
        mMaxCross = Math.max(mMaxCross, (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossOff);
        return vertical ? child.getMeasuredHeight() + off.top + off.bottom : child.getMeasuredWidth() + off.left + off.right;
    }

    private int lineSize(int line, int cell, int viewport, Map<Integer, Integer> cache) {
        Integer known = cache.get(line);
        if (known != null) return known;
        int span = spanCount(), size = 0;
        for (int p = line * span; p < Math.min(getItemCount(), line * span + span); p++) {
            size = Math.max(size, measureItem(mRecyclerView.obtain(p).itemView, cell, viewport));
        }
        cache.put(line, size);
        return size;
    }

    /** Chooses the items in view for a view of this cross size and along size (-1: all items). */
    private void fill(int cross, int viewport) {
        RecyclerView rv = mRecyclerView;
        mPlaced.clear();
        mViewport = viewport;
        mMaxCross = 0;
        int lines = lines();
        if (lines == 0) {
            mContentEnd = 0;
            mLastLinePlaced = true;
            rv.recycleExcept(mPlaced.keySet());
            return;
        }
        int span = spanCount();
        int cell = cross < 0 ? -1 : cross / span;
        Map<Integer, Integer> sizes = new HashMap<>();
        if (viewport < 0) {
            mAnchorLine = 0;
            mAnchorOffset = 0;
        } else {
            mAnchorLine = Math.max(0, Math.min(lines - 1, mAnchorLine));
            // Past the end: move back so that the last line ends at the end of the view.
            int pos = mAnchorOffset, l = mAnchorLine;
            while (l < lines && pos < viewport && l - mAnchorLine < MAX_LINES_IN_VIEW) pos += lineSize(l++, cell, viewport, sizes);
            if (pos < viewport) mAnchorOffset += viewport - pos;
            while (mAnchorOffset > 0 && mAnchorLine > 0) mAnchorOffset -= lineSize(--mAnchorLine, cell, viewport, sizes);
            if (mAnchorOffset > 0) mAnchorOffset = 0;
            while (mAnchorLine < lines - 1 && mAnchorOffset + lineSize(mAnchorLine, cell, viewport, sizes) <= 0) {
                mAnchorOffset += lineSize(mAnchorLine++, cell, viewport, sizes);
            }
        }
        int pos = mAnchorOffset, l = mAnchorLine;
        // When the view's size is known, no more than MAX_LINES_IN_VIEW lines are placed in one
        // pass, even if they do not fill the view; the library keeps adding items until the space
        // is filled.
        while (l < lines && (viewport < 0 || (pos < viewport && l - mAnchorLine < MAX_LINES_IN_VIEW))) {
            int size = lineSize(l, cell, viewport, sizes);
            for (int p = l * span; p < Math.min(getItemCount(), l * span + span); p++) {
                mPlaced.put(p, new int[]{(p % span) * Math.max(cell, 0), pos, size});
            }
            pos += size;
            l++;
        }
        mContentEnd = pos;
        mLastLinePlaced = l >= lines;
        rv.recycleExcept(mPlaced.keySet());
    }

    @Override
    void measure(int widthSpec, int heightSpec) {
        RecyclerView rv = mRecyclerView;
        boolean vertical = vertical();
        int crossSpec = vertical ? widthSpec : heightSpec, alongSpec = vertical ? heightSpec : widthSpec;
        int crossPad = vertical ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom();
        int alongPad = vertical ? rv.getPaddingTop() + rv.getPaddingBottom() : rv.getPaddingLeft() + rv.getPaddingRight();
        int crossMode = View.MeasureSpec.getMode(crossSpec), alongMode = View.MeasureSpec.getMode(alongSpec);
        int crossSize = View.MeasureSpec.getSize(crossSpec), alongSize = View.MeasureSpec.getSize(alongSpec);
        fill(crossMode == View.MeasureSpec.UNSPECIFIED ? -1 : crossSize - crossPad,
                alongMode == View.MeasureSpec.UNSPECIFIED ? -1 : Math.max(0, alongSize - alongPad));
        int content = mContentEnd - mAnchorOffset + alongPad;
        int along = alongMode == View.MeasureSpec.EXACTLY ? alongSize : alongMode == View.MeasureSpec.AT_MOST ? Math.min(content, alongSize) : content;
        int crossContent = mMaxCross + crossPad;
        int crossOut = crossMode == View.MeasureSpec.EXACTLY ? crossSize : crossMode == View.MeasureSpec.AT_MOST ? Math.min(crossContent, crossSize) : crossContent;
        if (vertical) rv.setMeasuredSize(crossOut, along);
        else rv.setMeasuredSize(along, crossOut);
    }

    @Override
    void layout(int width, int height) {
        RecyclerView rv = mRecyclerView;
        boolean vertical = vertical();
        int padCross = vertical ? rv.getPaddingLeft() : rv.getPaddingTop();
        int padAlong = vertical ? rv.getPaddingTop() : rv.getPaddingLeft();
        int cross = vertical ? width - rv.getPaddingLeft() - rv.getPaddingRight() : height - rv.getPaddingTop() - rv.getPaddingBottom();
        int along = vertical ? height - rv.getPaddingTop() - rv.getPaddingBottom() : width - rv.getPaddingLeft() - rv.getPaddingRight();
        fill(cross, Math.max(0, along));
        for (Map.Entry<Integer, int[]> e : mPlaced.entrySet()) {
            View child = rv.mAttached.get(e.getKey()).itemView;
            Rect off = rv.itemOffsets(child);
            int[] at = e.getValue();
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (vertical) {
                int left = padCross + at[0] + off.left, top = padAlong + at[1] + off.top;
                child.layout(left, top, left + w, top + h);
            } else {
                int left = padAlong + at[1] + off.left, top = padCross + at[0] + off.top;
                child.layout(left, top, left + w, top + h);
            }
        }
    }

    @Override
    int[] scrollBy(int dx, int dy) {
        RecyclerView rv = mRecyclerView;
        int d = vertical() ? dy : dx;
        if (d == 0 || !(vertical() ? canScrollVertically() : canScrollHorizontally()) || mPlaced.isEmpty()) return new int[]{0, 0};
        int ref = mPlaced.firstKey();
        int before = mPlaced.get(ref)[1];
        mAnchorOffset -= d;
        layout(rv.getWidth(), rv.getHeight());
        int[] now = mPlaced.get(ref);
        int moved = now != null ? before - now[1] : d;
        return vertical() ? new int[]{0, moved} : new int[]{moved, 0};
    }

    @Override
    boolean canScroll(int direction) {
        if (direction < 0) return mAnchorLine > 0 || mAnchorOffset < 0;
        return !(mLastLinePlaced && mContentEnd <= mViewport);
    }

    @Override
    void scrollToPosition(int position) {
        scrollToPositionWithOffset(position, 0);
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        // A position past the last item ends up showing the end, because fill clamps the anchor
        // line; the library ignores a position outside the adapter's range.
        mAnchorLine = Math.max(0, position) / spanCount();
        mAnchorOffset = offset;
        if (mRecyclerView != null) mRecyclerView.requestLayout();
    }

    private boolean completelyVisible(int[] at) {
        return at[1] >= 0 && (mViewport < 0 || at[1] + at[2] <= mViewport);
    }

    public int findFirstCompletelyVisibleItemPosition() {
        for (Map.Entry<Integer, int[]> e : mPlaced.entrySet()) {
            if (completelyVisible(e.getValue())) return e.getKey();
        }
        return -1;
    }

    public int findLastCompletelyVisibleItemPosition() {
        for (Map.Entry<Integer, int[]> e : mPlaced.descendingMap().entrySet()) {
            if (completelyVisible(e.getValue())) return e.getKey();
        }
        return -1;
    }

    public int findFirstVisibleItemPosition() {
        return mPlaced.isEmpty() ? -1 : mPlaced.firstKey();
    }

    /** How far the first item in view is scrolled out (0 or less). */
    int firstItemOffset() {
        return mAnchorOffset;
    }
}
