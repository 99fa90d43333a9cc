/*
 * Shows gift notices for a video call one at a time on a single TextView. newGift queues each gift
 * and starts the animation chain only when none is running. Each round polls a gift, sets the
 * text, and runs a fly-in, an upward fade-out and a reset. When the fade-out ends, the view is
 * hidden and the next gift is taken, so notices play in arrival order until the queue is empty.
 */
package com.ixnolix.base.calls.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.base.calls.utils.GiftAnimUtils;
import com.ixnolix.base.home.api.model.GiftVo;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

import java.util.LinkedList;

/**
 * 视频通话中信息提示处理者（送礼物等）
 */
public class CalllingMessagesHelper {
    private LinkedList<GiftVo> giftQueue;
    private String romote_name = null;
    private TextView mMessageTv = null;
    /**
     * True from the moment a gift is polled until a fade-out ends with the queue empty; it stops
     * newGift from starting a second chain.
     */
    private boolean isAnimation = false;

    private float default_x;
    private float default_y;

    public CalllingMessagesHelper(final String romote_name, TextView mMessageTv) {
        giftQueue = new LinkedList<>();
        this.romote_name = romote_name;
        this.mMessageTv = mMessageTv;
        this.mMessageTv.setVisibility(View.INVISIBLE);
    }

    public void newGift(GiftVo vo) {
        giftQueue.add(vo);
        if (!isAnimation) {
            doAnimator();
        }
    }

    /**
     * Drops gifts not yet shown. A notice already animating still finishes, and its fade-out then
     * finds the queue empty and clears isAnimation.
     */
    public void release() {
        if (giftQueue.size() > 0) {
            giftQueue.clear();
        }
    }

    private void doAnimator() {
        // Returns quietly when the queue is empty, which ends the chain started from the fade-out
        // listener.
        GiftVo vo = giftQueue.poll();
        if (vo != null) {
            isAnimation = true;

            mMessageTv.clearAnimation();
            // A non-empty price selects the longer message with the price as its fifth argument;
            // otherwise the four-argument message is used.
            if (!StringUtil.isEmpty(vo.getPrice())) {
                mMessageTv.setText(StringUtil.format(mMessageTv.getContext(), R.string.text_calls_54,
                        romote_name, vo.getName(),
                        vo.getNum(), vo.getUnit(),
                        vo.getPrice()));
            } else {
                mMessageTv.setText(StringUtil.format(mMessageTv.getContext(), R.string.text_calls_48,
                        romote_name, vo.getName(),
                        vo.getNum(), vo.getUnit()));
            }
            // Offsets come from the measured size, so the view enters from one full width to the
            // left and leaves upward by its own height.
            ObjectAnimator inAnimator = GiftAnimUtils.createFlyFromLtoR(mMessageTv,
                    -mMessageTv.getMeasuredWidth(), 0,
                    600, 500,
                    new DecelerateInterpolator());
            inAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mMessageTv.setAlpha(1.0f);
                    mMessageTv.setVisibility(View.VISIBLE);
                }
            });
            ObjectAnimator outAnimator = GiftAnimUtils.createUpFadeAnimator(mMessageTv,
                    0, -mMessageTv.getMeasuredHeight(),
                    400, 2000);
            outAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mMessageTv.setVisibility(View.INVISIBLE);
                    // The flag is cleared only when nothing is queued, so the following doAnimator
                    // call does nothing and the next newGift restarts the chain.
                    if (giftQueue.size() == 0) {
                        isAnimation = false;
                    }
                    doAnimator();
                }
            });
            ObjectAnimator resetAnimator = GiftAnimUtils.createUpFadeAnimator(mMessageTv,
                    -mMessageTv.getMeasuredHeight(), 0, 10, 0);
            GiftAnimUtils.startAnimation(inAnimator, outAnimator, resetAnimator);
        }
    }
}
