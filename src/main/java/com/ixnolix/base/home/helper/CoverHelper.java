/*
 * Shows a cover photo in photoIv under an overlay view, masterIv, which is filled with main_color
 * and fades out after the photo first loads. Both methods share one static set of URLs that have
 * loaded. A URL in that set is shown at once with the overlay hidden. A new URL gets a full-alpha
 * colored overlay until its image is ready, then a 2-second fade. showRoundCover differs only in
 * giving the overlay rounded corners.
 */
package com.ixnolix.base.home.helper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixnolix.base.app.maker.ImageLoader;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 封面展示类
 */
public class CoverHelper {

    /**
     * Keys are URLs whose image finished loading at least once; the value is always 0 and never
     * read. Both methods share this map, and nothing shown removes entries, so a URL stays marked
     * for the life of the process.
     */
    private static Map<String , Object> hasLoaded = new HashMap<>(); // 已加载图片地址

    public static void showCover(final Context context, final ImageView masterIv, final ImageView photoIv, final String main_color, final String url){

        // Reset alpha because an earlier call on the same view may have faded the overlay to 0.
        masterIv.setAlpha(1f);
        // Clear the previous bitmap so an old cover does not show while the new one loads.
        photoIv.setImageBitmap(null);

        // With an empty URL there is nothing to fade in, so the overlay is hidden and the empty
        // url is passed to displayHead.
        if(StringUtil.isEmpty(url)){
            masterIv.setVisibility(View.GONE);
            ImageLoader.displayHead(context, url,photoIv);
        }else{
            // A URL that loaded before is displayed directly, with no overlay or fade.
            if(hasLoaded.containsKey(url)){
                masterIv.setVisibility(View.GONE);
                masterIv.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                ImageLoader.displayImage(context, url, photoIv);
            }else{
                masterIv.setVisibility(View.VISIBLE);
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // such as one missing the leading '#'.
                masterIv.setBackgroundColor(Color.parseColor(main_color));

                final ImageView m_masterIv = masterIv;
                final String m_url = url;

                // Alpha falls linearly from 1 to 0 over 2000 ms, so at 500 ms it is 0.75 and at
                // 1500 ms 0.25.
                final ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
                animator.setDuration(2000);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        Float value = (Float) valueAnimator.getAnimatedValue();
                        m_masterIv.setAlpha(value);
                        // The last animation frame delivers exactly the end value 0f, so the
                        // overlay is removed from layout once fully transparent.
                        if(value == 0f){ // 透明度降为 0 时隐藏遮罩
                            m_masterIv.setVisibility(View.GONE);
                        }
                    }
                });

                // The URL is recorded and the fade started only on success. On failure the overlay
                // stays at full alpha and the URL stays unrecorded, so the next call tries again
                // with the overlay. Returning false lets Glide carry on with its default handling.
                ImageLoader.displayImage(context, url, photoIv, new RequestListener() {
                    @Override
                    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Record the URL before fading so later calls take the direct path.
                        hasLoaded.put(m_url, 0);
                        animator.start();
                        return false;
                    }
                });

            }
        }

    }


    /**
     * Same flow as showCover, but the overlay background is a rounded rectangle whose corner
     * radius, in pixels, is roundRadius.
     */
    public static void showRoundCover(final Context context, final ImageView masterIv, final ImageView photoIv, final int roundRadius, final String main_color, final String url){

        masterIv.setAlpha(1f);
        photoIv.setImageBitmap(null);

        if(StringUtil.isEmpty(url)){
            masterIv.setVisibility(View.GONE);
            ImageLoader.displayHead(context, url,photoIv);
        }else{
            if(hasLoaded.containsKey(url)){
                masterIv.setVisibility(View.GONE);
                masterIv.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                ImageLoader.displayImage(context, url, photoIv);
            }else{
                masterIv.setVisibility(View.VISIBLE);

                // GradientDrawable replaces the plain background color so the overlay's corners
                // can be rounded.
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(Color.parseColor(main_color));
                gd.setCornerRadius(roundRadius);
                masterIv.setBackgroundDrawable(gd);

                final ImageView m_masterIv = masterIv;
                final String m_url = url;

                final ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
                animator.setDuration(2000);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        Float value = (Float) valueAnimator.getAnimatedValue();
                        m_masterIv.setAlpha(value);
                        if(value == 0f){ // 透明度降为 0 时隐藏遮罩
                            m_masterIv.setVisibility(View.GONE);
                        }
                    }
                });

                ImageLoader.displayImage(context, url, photoIv, new RequestListener() {
                    @Override
                    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                        hasLoaded.put(m_url, 0);
                        animator.start();
                        return false;
                    }
                });

            }
        }

    }

}
