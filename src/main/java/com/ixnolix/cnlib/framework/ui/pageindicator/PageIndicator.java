/*
 * Page indicator contract: it listens to a bound ViewPager's page changes, can start at a chosen
 * page, takes one extra page-change listener and redraws when data changes.
 */
package com.ixnolix.cnlib.framework.ui.pageindicator;

import android.support.v4.view.ViewPager;

/**
 * 页面指示器，跟随绑定的ViewPager切换页面
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
