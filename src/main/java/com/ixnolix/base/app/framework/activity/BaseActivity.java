/*
 * Base Activity that keeps the signed-in user's gender current in myGender and offers shared
 * helpers: a main-thread Handler made on first use, a typed findView, toolbar and status-bar setup
 * driven by overridable resource hooks, a navigation-bar height lookup and keyboard control.
 * Subclasses call initToolbar and initStatusBar after setContentView, because both look views up
 * by id. Back-arrow taps go through onBackPressed, so a subclass such as WebActivity only needs to
 * override that one method.
 */
package com.ixnolix.base.app.framework.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.person.api.model.UserInfo;

/**
 * Activity基类：当前用户性别、主线程Handler、Toolbar和状态栏的初始化、软键盘
 */
public class BaseActivity extends AppCompatActivity {

    /** 当前登录用户的性别（1 男，2 女，其他为未设置），每次进入页面时读取 */
    protected int myGender = 0;

    /**
     * Created on the first getHandler call and bound to the main looper, so posted work runs on
     * the UI thread whichever thread posts it.
     */
    private Handler handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read on both create and resume, so a gender changed on another page shows when the user
        // comes back.
        readGender();
    }

    @Override
    protected void onResume() {
        super.onResume();
        readGender();
    }

    /** 未登录时为 0 */
    private void readGender() {
        UserInfo info = TAgent.getIntance().getAccountCache().getUserInfo();
        myGender = info == null ? 0 : info.getGender();
    }

    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * True as soon as finish has been called, before onDestroy, so callers can skip UI work on a
     * closing page.
     */
    public boolean isDestroyedCompatible() {
        return isDestroyed() || isFinishing();
    }

    /**
     * The cast is unchecked: asking for the wrong view type fails with ClassCastException where
     * the result is assigned, and a missing id gives null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    /**
     * 初始化Toolbar控件（布局中需有tl_toolbar和tv_title）
     *
     * @param titleRes               标题文字，0 保留布局中的文字
     * @param displayHomeAsUpEnabled 是否显示返回图标，点击返回
     * @param displayShowTitleEnabled 是否由ActionBar自己显示标题（否则由tv_title显示）
     */
    protected void initToolbar(@StringRes int titleRes, boolean displayHomeAsUpEnabled, boolean displayShowTitleEnabled) {
        Toolbar toolbar = findView(R.id.tl_toolbar);
        // The ActionBar exists only after this call, and the getSupportActionBar calls below
        // depend on it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(displayShowTitleEnabled);

        TextView titleTv = findView(R.id.tv_title);
        // A titleRes of 0 keeps the text from the layout, which lets WebActivity fill the title
        // from the page later.
        if (titleRes > 0) {
            titleTv.setText(titleRes);
        }
        // The hook is called twice, once to test it and once to read it; a subclass that returns a
        // nonzero color id gets that color applied.
        if (setTitleTextColor() > 0) {
            titleTv.setTextColor(getResources().getColor(setTitleTextColor()));
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled);
        if (displayHomeAsUpEnabled) {
            // The arrow icon comes from the overridable hook, which defaults to ic_home_back.
            getSupportActionBar().setHomeAsUpIndicator(setHomeAsUpIndicator());
        }
    }

    /** 标题颜色，0 表示不改变 */
    @ColorRes
    protected int setTitleTextColor() {
        return 0;
    }

    @DrawableRes
    protected int setHomeAsUpIndicator() {
        return R.mipmap.ic_home_back;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow arrives as android.R.id.home and goes through onBackPressed, so
        // subclass overrides of that method apply here too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化状态栏（单独一个View放在布局的最顶部，高度与状态栏相同）
     */
    protected void initStatusBar(@IdRes int statusbarId, @ColorRes int bgColor) {
        // Skipped below KitKat or when statusbarId is 0; the placeholder view is sized to the
        // status-bar height cached in TAgent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && statusbarId > 0) {
            View bar = findView(statusbarId);
            bar.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            bar.getLayoutParams().height = TAgent.getIntance().getTCache().getStatus_height();
            bar.setBackgroundColor(getResources().getColor(bgColor));
        }
    }

    /** 导航栏高度，没有时为 0 */
    protected int getNavigationBarHeight() {
        Resources res = getResources();
        // Looks up the platform's navigation_bar_height dimension by name; an id of 0 means the
        // system has none, and 0 is returned.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** 显示或隐藏软键盘 */
    protected void showKeyboard(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both showing and hiding act on the focused view; with nothing focused the call does
        // nothing.
        View focus = getCurrentFocus();
        if (imm == null) return;
        if (isShow) {
            if (focus != null) imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } else if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
