package com.ixnolix.cnlib.framework.ui.pulltorefresh.internal;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * 在下拉刷新、上拉加载过程中显示相关视图动画的组件
 * <br>
 * 包含自定义View动画的setter:
 * <br>
 * {@link #setLastUpdatedLabel(CharSequence)},
 * {@link #setLoadingDrawable(Drawable)}<br>
 * {@link #setPullLabel(CharSequence)},
 * {@link #setReleaseLabel(CharSequence)},
 * {@link #setRefreshingLabel(CharSequence)}<br>
 * {@link #setTextTypeface(Typeface)}<br>
 *
 */
public interface ILoadingLayout {

    /**
     * setter
     *
     * @param label 更新的时间文字
     */
    void setLastUpdatedLabel(CharSequence label);

    /**
     * setter
     *
     * @param imageDrawable 等待加载的图片
     */
    void setLoadingDrawable(Drawable imageDrawable);

    /**
     * setter
     *
     * @param pullLabel 提示文字
     */
    void setPullLabel(CharSequence pullLabel);

    /**
     * setter
     *
     * @param releaseLabel 释放文字
     */
    void setReleaseLabel(CharSequence releaseLabel);

    /**
     * setter
     *
     * @param refreshingLabel 刷新中文字
     */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /**
     * setter
     * <p>
     * 使用者可以自定义字体
     * </p>
     *
     * @param tf 字体
     */
    void setTextTypeface(Typeface tf);

}
