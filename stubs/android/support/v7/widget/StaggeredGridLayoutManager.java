/*
 * Replacement for android.support.v7.widget.StaggeredGridLayoutManager (the support library is not
 * served here). The app only tests for this type and never builds one, so it lays its items out as
 * a grid and answers the visibility queries per span from that.
 */
package android.support.v7.widget;

public class StaggeredGridLayoutManager extends LinearLayoutManager {

    private final int mSpanCount;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        super(null, orientation, false);
        mSpanCount = Math.max(1, spanCount);
    }

    @Override
    int spanCount() {
        return mSpanCount;
    }

    public int[] findFirstCompletelyVisibleItemPositions(int[] into) {
        int[] out = into != null ? into : new int[mSpanCount];
        int first = findFirstCompletelyVisibleItemPosition();
        for (int i = 0; i < out.length; i++) out[i] = first < 0 ? -1 : first + i;
        return out;
    }

    public int[] findLastCompletelyVisibleItemPositions(int[] into) {
        int[] out = into != null ? into : new int[mSpanCount];
        int last = findLastCompletelyVisibleItemPosition();
        for (int i = 0; i < out.length; i++) out[i] = last < 0 ? -1 : last - (out.length - 1 - i);
        return out;
    }
}
