/*
 * Removes emoji-like characters from every edit by installing an input filter at construction.
 * addFilter appends to the existing filter array, so subclasses can stack further filters behind
 * this one.
 */
package com.ixnolix.cnlib.framework.ui.edittext;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不允许输入表情符号的输入框：输入中的表情（补充平面字符和常见符号区）被去掉
 */
public class NotAllowedEmojiEditText extends EditText {

    public NotAllowedEmojiEditText(Context context) {
        super(context);
        init();
    }

    public NotAllowedEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addFilter(new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // sb stays null while no emoji is seen, and returning null keeps the source
                // unchanged. At the first emoji, sb takes everything before it and then collects
                // only the allowed characters. For "a😀b", both surrogate halves are dropped and
                // "ab" is returned.
                StringBuilder sb = null;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (isEmoji(c)) {
                        if (sb == null) sb = new StringBuilder(source.subSequence(start, i));
                    } else if (sb != null) {
                        sb.append(c);
                    }
                }
                return sb;
            }
        });
    }

    /** 代理对（表情多在补充平面）、杂项符号和装饰符号区的字符 */
    public static boolean isEmoji(char c) {
        // Works on single UTF-16 units, so both halves of any surrogate pair are rejected. This
        // removes every character outside the basic plane, not only emoji.
        return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F || c == 0x200D;
    }

    protected void addFilter(InputFilter filter) {
        // The current filters are copied into an array one slot larger, so filters set earlier
        // stay in effect.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        setFilters(filters);
    }
}
