/*
 * Tints a single image to one colour and changes it by state: pressed halves each colour channel,
 * and disabled halves the opacity. The base colour is kept so each state change recomputes the
 * filter from it.
 */
package com.ixnolix.cnlib.framework.ui.drawable;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * 把一张图着色为指定颜色，并按状态自动变化：按下时变暗，不可用时半透明。
 */
public class AutoBgButtonBackgroundDrawable extends LayerDrawable {

    private final int color;

    public AutoBgButtonBackgroundDrawable(Context context, int drawableRes, int colorRes) {
        // mutate gives this drawable its own state, so the tint does not spread to other users of
        // the same resource.
        super(new Drawable[]{context.getResources().getDrawable(drawableRes, null).mutate()});
        color = context.getResources().getColor(colorRes, null);
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    @Override
    protected boolean onStateChange(int[] states) {
        boolean pressed = contains(states, android.R.attr.state_pressed);
        // Enabled draws fully opaque at 255; disabled draws at 128, about half opacity.
        setAlpha(contains(states, android.R.attr.state_enabled) ? 255 : 128);
        // Masking with 0xfefefe clears each channel's low bit so the shift cannot carry it into
        // the next channel; example: 0xFF80C0FF becomes 0xFF40607F.
        int c = pressed ? (color & 0xff000000) | ((color & 0xfefefe) >> 1) : color;
        setColorFilter(c, PorterDuff.Mode.SRC_IN);
        super.onStateChange(states);
        // Always reporting a change makes the drawable redraw after every state update.
        return true;
    }

    private static boolean contains(int[] states, int state) {
        for (int s : states) if (s == state) return true;
        return false;
    }

    @Override
    public boolean isStateful() {
        // Reporting stateful makes the owning view pass its state changes to onStateChange.
        return true;
    }
}
