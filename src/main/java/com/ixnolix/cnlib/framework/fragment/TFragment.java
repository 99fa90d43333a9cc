package com.ixnolix.cnlib.framework.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment基类
 */
public abstract class TFragment extends Fragment {

    /** 根布局，由子类在onCreateView中创建 */
    protected View mRootView = null;

    public Context getContext() {
        return getActivity();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        View root = mRootView != null ? mRootView : getView();
        return (T) root.findViewById(resId);
    }
}
