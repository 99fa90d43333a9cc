/*
 * Shows a fragment inside its own container, adding it with replace the first time and only
 * showing it after that.
 */
package com.ixnolix.base.app.framework.activity;

import android.support.v4.app.FragmentManager;

import com.ixnolix.cnlib.framework.fragment.TFragment;

/**
 * 在页面中切换Fragment的Activity基类：每个Fragment放在它自己的容器（getContainerId）中
 */
public class BaseTabActivity extends BaseActivity {

    /** 把fragment放进它的容器并显示 */
    protected void switchContent(TFragment fragment) {
        if (fragment == null || isDestroyedCompatible()) return;
        FragmentManager fm = getSupportFragmentManager();
        // Show does not hide other fragments, while replace removes whatever else is in that
        // container; executePendingTransactions runs the commit at once, so isAdded is already
        // true on the next call.
        if (fragment.isAdded()) {
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            fm.beginTransaction().replace(fragment.getContainerId(), fragment).commitAllowingStateLoss();
        }
        fm.executePendingTransactions();
    }
}
