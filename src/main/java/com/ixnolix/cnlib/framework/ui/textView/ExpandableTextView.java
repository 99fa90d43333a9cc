/*
 * Stacks a content text and a clickable toggle label vertically, and switches the content between
 * a line limit and unlimited lines. update applies the limit, then after layout decides whether
 * the toggle shows and what it says. setText always returns to the collapsed state, and each
 * toggle click flips the state and runs update again. Subclasses change the limit by overriding
 * getCollapsedLines.
 */
package com.ixnolix.cnlib.framework.ui.textView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开、收起的文字：超过折叠行数时只显示前几行，点击"展开"显示全部，再点"收起"
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final String LABEL_EXPAND = "展开";
    private static final String LABEL_COLLAPSE = "收起";

    protected final TextView mContentTv;
    protected final TextView mToggleTv;
    /**
     * True while the line limit applies.
     */
    private boolean collapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContentTv = new TextView(context);
        mContentTv.setTextColor(Color.parseColor("#666666"));
        mToggleTv = new TextView(context);
        mToggleTv.setTextColor(Color.parseColor("#FF5185"));
        mToggleTv.setOnClickListener(this);
        addView(mContentTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mToggleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** 折叠时显示的行数 */
    protected int getCollapsedLines() {
        return 3;
    }

    public void setText(String text) {
        mContentTv.setText(text);
        collapsed = true;
        update();
    }

    public CharSequence getText() {
        return mContentTv.getText();
    }

    private void update() {
        mContentTv.setMaxLines(collapsed ? getCollapsedLines() : Integer.MAX_VALUE);
        // Posted because the line count is only known after the new text and limit have been laid
        // out.
        post(new Runnable() {
            @Override
            public void run() {
                boolean tooLong = mContentTv.getLineCount() > getCollapsedLines();
                // While expanded, the toggle always shows so the text can be collapsed again.
                // While collapsed, it shows only if the text has more lines than the limit, for
                // example 4 lines against a limit of 3.
                mToggleTv.setVisibility(tooLong || !collapsed ? VISIBLE : GONE);
                mToggleTv.setText(collapsed ? LABEL_EXPAND : LABEL_COLLAPSE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        update();
    }
}
