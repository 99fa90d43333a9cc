/*
 * Draws a vertical strip of index labels and turns touches on it into label hits. onDraw splits
 * the view height into one equal cell per label, and onTouchEvent maps the touch Y back into the
 * same cells. The listener hears onHit only when the finger enters a new cell. Every action other
 * than down or move clears the hit and sends onCancel.
 */
package com.ixnolix.base.person.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排的字母索引（↑、A-Z、#）：按住滑动时回调触到的字母
 */
public class LetterIndexView extends View {

    public interface OnTouchingLetterChangedListener {
        void onHit(String letter);

        void onCancel();
    }

    /**
     * The order of this array fixes both where each label is drawn and which label a touch height
     * selects; it has 28 entries.
     */
    private static final String[] LETTERS = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * Index of the last reported cell, or -1 for none; comparing against it keeps onHit from
     * repeating while the finger stays in one cell.
     */
    private int hit = -1;

    public LetterIndexView(Context context) {
        this(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // Scaled density makes the 11 units follow the user's font-size setting, like sp.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setNormalColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits a quarter cell above each cell's bottom edge, which roughly
            // centres the glyph vertically in its cell.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: with height 560 and 28 labels, y = 45 gives 45 / 560 * 28 = 2.25, truncated to
        // 2, which is "B".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Clamping keeps a finger dragged above or below the view on the first or last label
        // instead of indexing out of range.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != hit) {
                    hit = index;
                    if (listener != null) listener.onHit(LETTERS[index]);
                }
                return true;
            // Resetting hit to -1 lets the next press on the same label report it again.
            default:
                hit = -1;
                if (listener != null) listener.onCancel();
                return true;
        }
    }
}
