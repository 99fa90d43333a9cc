/*
 * Uses a collapsed limit of five lines instead of three. The parent reads getCollapsedLines both
 * when limiting lines and when deciding on the toggle, so both follow this value.
 */
package com.ixnolix.cnlib.framework.ui.textView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 多行的可展开文字（如通知列表中的消息），折叠时显示五行
 */
public class MultiExpanableTextView extends ExpandableTextView {

    public MultiExpanableTextView(Context context) {
        super(context);
    }

    public MultiExpanableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getCollapsedLines() {
        return 5;
    }
}
