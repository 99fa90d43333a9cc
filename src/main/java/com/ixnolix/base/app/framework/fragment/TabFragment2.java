/*
 * Simpler tab base that inflates its layout once and calls onInitReady a single time after the
 * first onViewCreated, with no visibility tracking. The root view field and findView are inherited
 * from the superclass chain. initStatusBar sizes and colors a status bar placeholder that it looks
 * up by id in that root view.
 */
package com.ixnolix.base.app.framework.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.cnlib.common.utils.log.LogUtil;
import com.ixnolix.cnlib.framework.fragment.TFragment;

/**
 * Tab组件Fragment基类
 */
public abstract class TabFragment2 extends TFragment {

    /**
     * Guards onInitReady, so that when onViewCreated runs again with the reused root view,
     * initialization is not repeated.
     */
    private boolean is_init = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        LogUtil.ui("fragment: " + getClass().getSimpleName() + " onCreateView");
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutResId(), container, false);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogUtil.ui("fragment: " + getClass().getSimpleName() + " onViewCreated");
        // The super call runs before the one-time hook, so the superclass's view setup is done by
        // the time onInitReady runs.
        super.onViewCreated(view, savedInstanceState);
        if (!is_init) {
            is_init = true;
            onInitReady();
        }
    }

    /**
     * 初始化状态栏（单独一个View放在布局的最顶部）
     *
     * @param statusbarId 该View高度与状态栏高度相等，宽度铺满屏幕，通常位于Toolbar布局上方
     * @param bgColor     状态栏背景颜色，通常与Toolbar颜色相同
     */
    protected void initStatusBar(@IdRes int statusbarId, @ColorRes int bgColor) {
        // An id of 0 or less, or a platform older than KITKAT, leaves the view untouched.
        // Otherwise the width becomes MATCH_PARENT and the height the cached status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && statusbarId > 0) {
            int height = TAgent.getIntance().getTCache().getStatus_height();
            // findView is called once for each step, so the id must resolve in the current root
            // view each time.
            findView(statusbarId).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            findView(statusbarId).getLayoutParams().height = height;
            findView(statusbarId).setBackgroundColor(getContext().getResources().getColor(bgColor));
        }
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void onInitReady();
}
