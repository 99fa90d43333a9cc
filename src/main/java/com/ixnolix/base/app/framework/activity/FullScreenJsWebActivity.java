/*
 * Web page with the same JS bridge as JsWebActivity but its own layout; WebActivity skips toolbar
 * setup if that layout has no tl_toolbar.
 */
package com.ixnolix.base.app.framework.activity;

import android.content.Context;
import android.content.Intent;

import com.ixnolix.base.R;

/**
 * 全屏（无标题栏）的可交互网页页面
 */
public class FullScreenJsWebActivity extends JsWebActivity {

    public static void actionStart(Context context, String url) {
        Intent intent = new Intent(context, FullScreenJsWebActivity.class);
        intent.putExtra(EXTRAS_KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_web_full_screen;
    }
}
