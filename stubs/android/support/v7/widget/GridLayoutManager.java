/*
 * Replacement for android.support.v7.widget.GridLayoutManager (the support library is not served
 * here): lays the items out in rows of spanCount equal cells.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    private final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context, VERTICAL, false);
        // A count below 1 is clamped to 1, where the support class throws.
        mSpanCount = Math.max(1, spanCount);
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    @Override
    int spanCount() {
        return mSpanCount;
    }
}
