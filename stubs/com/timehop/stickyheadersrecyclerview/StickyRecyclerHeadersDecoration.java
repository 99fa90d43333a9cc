/*
 * Replacement for the sticky-headers decoration (not served here): it leaves room above the first
 * item of each header group, draws the group's header there, and keeps the header of the group
 * at the top of the list drawn at the top.
 */
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Lays out headers only for a top-down vertical list, unlike the library, which also handles
 * horizontal and reversed layouts. The top group's header is drawn fixed at y 0 over any header
 * scrolling beneath it, whereas the library pushes the sticky header up as the next one arrives.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {
    private final StickyRecyclerHeadersAdapter adapter;
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    private View header(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            headers.put(id, holder);
        }
        adapter.onBindHeaderViewHolder(holder, position);
        View v = holder.itemView;
        if (v.getLayoutParams() == null) {
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int w = parent.getWidth() > 0 ? parent.getWidth() : parent.getMeasuredWidth();
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        return v;
    }

    private boolean startsGroup(int position) {
        long id = adapter.getHeaderId(position);
        return id >= 0 && (position == 0 || adapter.getHeaderId(position - 1) != id);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position >= 0 && startsGroup(position)) outRect.top = header(parent, position).getMeasuredHeight();
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int top = Integer.MAX_VALUE;
        View first = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0) continue;
            if (startsGroup(position)) draw(canvas, header(parent, position), child.getTop() - header(parent, position).getMeasuredHeight());
            if (child.getTop() < top) {
                top = child.getTop();
                first = child;
            }
        }
        if (first != null) {
            int position = parent.getChildAdapterPosition(first);
            if (adapter.getHeaderId(position) >= 0) draw(canvas, header(parent, position), 0);
        }
    }

    private static void draw(Canvas canvas, View header, int y) {
        canvas.save();
        canvas.translate(0, y);
        header.draw(canvas);
        canvas.restore();
    }
}
