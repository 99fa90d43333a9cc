/*
 * Base web page: reads the URL from the EXTRAS_KEY_URL extra, loads it with JavaScript on, and
 * shows load progress in a bar and the page title in tv_title. Subclasses change the layout
 * through getLayoutRes and add to the WebView in initWebView, which runs after the clients are set
 * and before the URL loads. Back steps through the WebView history before it closes the page.
 */
package com.ixnolix.base.app.framework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnolix.base.R;
import com.ixnolix.cnlib.common.utils.format.StringUtil;

/**
 * 网页页面：标题栏显示网页标题
 */
public class WebActivity extends BaseActivity {

    public static final String EXTRAS_KEY_URL = "EXTRAS_KEY_URL";

    protected WebView mWebView = null;
    private ProgressBar mProgressBar = null;

    public static void actionStart(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRAS_KEY_URL, url);
        context.startActivity(intent);
    }

    /** 页面布局，需有wv_content和pb_progress */
    protected int getLayoutRes() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        // Toolbar setup runs only when the layout has tl_toolbar: the title text comes from the
        // page, the back arrow is shown and the ActionBar's own title is hidden.
        if (findViewById(R.id.tl_toolbar) != null) {
            initToolbar(0, true, false);
        }
        mProgressBar = findView(R.id.pb_progress);
        mWebView = findView(R.id.wv_content);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Example: progress 40 keeps the bar visible at 40, and progress 100 hides it.
                mProgressBar.setVisibility(newProgress >= 100 ? android.view.View.GONE : android.view.View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                TextView titleTv = findView(R.id.tv_title);
                // The null check covers layouts without tv_title; an empty title keeps the current
                // text.
                if (titleTv != null && !StringUtil.isEmpty(title)) titleTv.setText(title);
            }
        });
        initWebView(mWebView);
        String url = getIntent().getStringExtra(EXTRAS_KEY_URL);
        // With no URL extra, or an empty one, the WebView stays blank.
        if (!StringUtil.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /** 子类在加载网页前设置WebView，如加入JS接口 */
    protected void initWebView(WebView webView) {
    }

    @Override
    protected int setTitleTextColor() {
        return R.color.color_333333;
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is destroyed here so it does not outlive the page.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
