/*
 * Pages a ViewPager through a caller-built list of GridViews, one grid per page, using each grid
 * itself as the page key that isViewFromObject compares.
 */
package com.ixnolix.base.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * 礼物分页：每页一个礼物网格
 */
public class GiftPageAdapter extends PagerAdapter {

    private final List<GridView> pages;

    public GiftPageAdapter(List<GridView> pages) {
        this.pages = pages;
    }

    public GridView getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView page = pages.get(position);
        // The grid is added only when it has no parent, because adding a view that is still
        // attached to a parent throws.
        if (page.getParent() == null) container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the GridView that instantiateItem returned. Removing it detaches the grid,
        // and the list keeps it so the same page can be added again later.
        container.removeView((View) object);
    }
}
