/*
 * Extends the emoji-stripping edit text with a length cap and a callback after each text change.
 * setMaxLength stores the cap and appends a length filter behind the inherited emoji filter, so
 * the cap counts only the characters left after emoji removal. The watcher added at construction
 * then reports the current length against the stored cap, plus the text itself.
 */
package com.ixnolix.cnlib.framework.ui.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 限制字数、不允许表情的输入框；可在文字变化时回调已输入字数的提示（如 "12/280"）
 */
public class LimitedNotAllowedEmojiEditText extends NotAllowedEmojiEditText {

    /**
     * Receives this edit text, the "length/max" hint and the current text.
     */
    public interface OnFilterChangedListener {
        void onFitlerChanged(EditText editText, String hasInputHint, String result);
    }

    private int maxLength = 0;
    private OnFilterChangedListener listener = null;

    public LimitedNotAllowedEmojiEditText(Context context) {
        super(context);
        init();
    }

    public LimitedNotAllowedEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    // Runs after every change, including text set from code, and by then the emoji
                    // and length filters have already been applied to s.
                    listener.onFitlerChanged(LimitedNotAllowedEmojiEditText.this, s.length() + "/" + maxLength, s.toString());
                }
            }
        });
    }

    public void setMaxLength(int max) {
        maxLength = max;
        addFilter(new InputFilter.LengthFilter(max));
    }

    /** 限制字数并监听变化 */
    public void setOnFilterChangedListener(int max, OnFilterChangedListener l) {
        // Storing the listener changes nothing on screen; it first runs on the next text change.
        listener = l;
        setMaxLength(max);
    }
}
