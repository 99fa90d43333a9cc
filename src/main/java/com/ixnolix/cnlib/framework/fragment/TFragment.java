/*
 * Base Fragment that stores its root view and container id and adds helpers for the soft keyboard
 * and typed view lookup.
 */
package com.ixnolix.cnlib.framework.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Fragment基类
 */
public abstract class TFragment extends Fragment {

    /** 根布局，由子类在onCreateView中创建 */
    protected View mRootView = null;

    /** 所在容器的id，由BaseTabActivity.switchContent使用 */
    private int containerId;

    /**
     * Holds the container id that switchContent uses to place this fragment.
     */
    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    /**
     * Returns the host Activity, which is null while the fragment is not attached.
     */
    public Context getContext() {
        return getActivity();
    }

    /** 显示或隐藏软键盘 */
    protected void showKeyboard(boolean isShow) {
        // Does nothing while the fragment is not attached.
        if (getActivity() == null) return;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getActivity().getCurrentFocus();
        // The keyboard is shown or hidden for the focused view, so nothing happens when no view
        // has focus.
        if (imm == null || focus == null) return;
        // SHOW_IMPLICIT lets the system decline to show the keyboard when the user did not ask for
        // it directly.
        if (isShow) imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        else imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        // mRootView is preferred because getView stays null until onCreateView has returned.
        View root = mRootView != null ? mRootView : getView();
        return (T) root.findViewById(resId);
    }
}
