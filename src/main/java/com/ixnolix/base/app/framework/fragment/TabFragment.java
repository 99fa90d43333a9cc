/*
 * Base for tab pages that inflate their layout once and hold back work until the page is both
 * created and shown to the user. onCreateView marks the view prepared and setUserVisibleHint
 * records visibility, and both paths lead into onVisible. onVisible runs lazyInjectView at most
 * once, then runs lazyLoad for as long as the subclass has not called setLazyLoaded(true). Helpers
 * set up a toolbar taken from the root view inside an AppCompatActivity, and size a status bar
 * placeholder view.
 */
package com.ixnolix.base.app.framework.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.cnlib.framework.fragment.TFragment;

/**
 * Tab组件Fragment基类
 */
public abstract class TabFragment extends TFragment {

    /**
     * Kept across onCreateView calls, so a recreated view hierarchy reuses the first inflation
     * instead of inflating again.
     */
    protected View mRootView = null;

    private boolean isInjectView = false;
    /**
     * Set once the layout is inflated, and onVisible does nothing before this, so a visibility
     * hint that arrives earlier has no effect at that moment.
     */
    private boolean isPrepared = false;
    protected boolean isVisible = false;
    private boolean isLazyLoaded = false;
    private boolean isTakeToOnVisible = false;

    /**
     * 是否直接代表Visible状态， 同步调用onVisible()方法
     * 默认不是
     */
    public void setTakeToOnVisible(boolean takeToOnVisible) {
        this.isTakeToOnVisible = takeToOnVisible;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutResId(), container, false);
            isPrepared = true;
        }

        // Checks visibility again after inflation: if setUserVisibleHint(true) came before the
        // view existed, onVisible returned early then, and this call lets injection and loading
        // happen now.
        if (isTakeToOnVisible) {
            onVisible();
        }

        return mRootView;
    }

    /**
     * 初始化Toolbar控件
     * @param titleRes  Toolbar中TextView标题文字
     * @param displayHomeAsUpEnabled  是否展示Icon作为返回标识
     */
    protected void initToolbar(@StringRes int titleRes, boolean displayHomeAsUpEnabled) {
        // Needs onCreateView to have run, a layout that contains tl_toolbar and tv_title, and an
        // AppCompatActivity as host, or the casts and lookups fail.
        Toolbar mToolBar = (Toolbar) mRootView.findViewById(R.id.tl_toolbar);
        AppCompatActivity mActivity = (AppCompatActivity) getActivity();
        mActivity.setSupportActionBar(mToolBar);
        mActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView mTitleTv = (TextView) mRootView.findViewById(R.id.tv_title);
        // A titleRes of 0 keeps whatever text the layout gives the title view; the action bar's
        // own title is hidden above, so only this TextView shows a title.
        if (titleRes > 0) {
            mTitleTv.setText(titleRes);
        }

        // The default of 0 from setTitleTextColor keeps the layout's color; a subclass overrides
        // it to return a color resource.
        if (setTitleTextColor() > 0) {
            mTitleTv.setTextColor(getResources().getColor(setTitleTextColor()));
        }

        if (mActivity.getSupportActionBar() != null) {
            mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled);
            if (displayHomeAsUpEnabled) {
                mActivity.getSupportActionBar().setHomeAsUpIndicator(setHomeAsUpIndicator());
            }
        }
    }

    @ColorRes
    protected int setTitleTextColor() {
        return 0;
    }

    @DrawableRes
    protected int setHomeAsUpIndicator() {
        return R.mipmap.ic_home_back;
    }

    /**
     * 是否已经执行过lazyLoad方法，即是否已經執行過初始化加載
     */
    protected void setLazyLoaded(boolean lazyLoaded) {
        this.isLazyLoaded = lazyLoaded;
    }

    protected boolean isLazyLoaded() {
        return isLazyLoaded;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility is read back through getUserVisibleHint after the super call, and each hint
        // fires either onVisible or onInvisible.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 第一次顯示為true的時候會掉用該方法
     */
    protected abstract void lazyLoad();

    /**
     * 在lazyLoad之前调用
     */
    protected abstract void lazyInjectView();

    protected void onVisible() {
        if (isPrepared && isVisible) {
            // lazyInjectView runs once per fragment instance, and always before the first
            // lazyLoad.
            if (!isInjectView) {
                isInjectView = true;
                lazyInjectView();
            }
            // isLazyLoaded changes only through setLazyLoaded, so lazyLoad repeats on every
            // visible pass until the subclass sets it to true.
            if (!isLazyLoaded) {
                lazyLoad();
            }
        }
    }

    protected void onInvisible() {
    }

    /**
     * 初始化状态栏（单独一个View放在布局的最顶部）
     *
     * @param statusbarView 该View高度与状态栏高度相等，宽度铺满屏幕，通常位于Toolbar布局上方
     * @param bgColor       状态栏背景颜色，通常与Toolbar颜色相同
     */
    protected void initStatusBar(View statusbarView, @ColorRes int bgColor) {
        // Below KITKAT the view keeps its layout size and color. The width becomes MATCH_PARENT,
        // and the height the cached status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The height comes from the cache held by the TAgent singleton; the view must already
            // have layout params, as it does when inflated inside a parent.
            int height = TAgent.getIntance().getTCache().getStatus_height();
            statusbarView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            statusbarView.getLayoutParams().height = height;
            statusbarView.setBackgroundColor(getContext().getResources().getColor(bgColor));
        }
    }

    @LayoutRes
    protected abstract int getLayoutResId();
}
