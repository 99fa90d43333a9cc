/*
 * Builds property animations for a view and chains them: a horizontal slide, an upward move with a
 * fade-out, and a helper that runs them one after another.
 */
package com.ixnolix.base.calls.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;

/**
 * 通话中收到礼物时的提示动画：从左飞入，停留后上移淡出，再回到原位
 */
public class GiftAnimUtils {

    /** 从 fromX 横向移动到 toX，显示出来，时长 duration，延迟 startDelay（毫秒） */
    public static ObjectAnimator createFlyFromLtoR(View target, float fromX, float toX, int duration, int startDelay, TimeInterpolator interpolator) {
        // Animates translationX only, an offset from the view's layout position; visibility is
        // left unchanged.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", fromX, toX);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(interpolator);
        return animator;
    }

    /** 从 fromY 纵向移动到 toY 并淡出，时长 duration，延迟 startDelay（毫秒） */
    public static ObjectAnimator createUpFadeAnimator(View target, float fromY, float toY, int duration, int startDelay) {
        // Moves and fades together over the same duration. Alpha ends at 0, so the view stays
        // invisible unless reset. No interpolator is set, so the default one applies.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("translationY", fromY, toY),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        return animator;
    }

    /** 依次播放 */
    public static AnimatorSet startAnimation(ObjectAnimator... animators) {
        AnimatorSet set = new AnimatorSet();
        // Each animator starts when the previous one ends, plus its own startDelay: a 300 ms slide
        // followed by a fade with delay 1000 starts the fade 1300 ms in.
        set.playSequentially(animators);
        set.start();
        return set;
    }
}
