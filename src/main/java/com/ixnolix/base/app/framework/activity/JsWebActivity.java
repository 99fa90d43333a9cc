/*
 * Extends WebActivity with a JavaScript object named app, registered through the initWebView hook
 * before the page loads. Calls from the page are posted to the main thread. There, buyVip creates
 * the payment helper once and reuses it, and onActivityResult forwards payment results to that
 * helper.
 */
package com.ixnolix.base.app.framework.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ixnolix.base.person.utils.BuyVIPHelper;

/**
 * 可与网页交互的网页页面。网页通过JS对象 app 调用：
 * app.buyVip(payChannel, vipType) 开通会员（支付结果返回本页），app.close() 关闭页面。
 */
public class JsWebActivity extends WebActivity {

    private BuyVIPHelper buyVIPHelper = null;

    public static void actionStart(Context context, String url) {
        Intent intent = new Intent(context, JsWebActivity.class);
        intent.putExtra(EXTRAS_KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void initWebView(WebView webView) {
        // WebActivity calls this hook before loadUrl, so the object is present from the first page
        // load.
        webView.addJavascriptInterface(new JsBridge(), "app");
    }

    /** 网页调用的接口，在主线程执行 */
    public class JsBridge {

        @JavascriptInterface
        public void buyVip(final String payChannel, final int vipType) {
            // WebView calls bridge methods on a background thread, so the work is posted to the
            // main-thread Handler before it touches the Activity.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (buyVIPHelper == null) {
                        buyVIPHelper = new BuyVIPHelper(JsWebActivity.this);
                    }
                    buyVIPHelper.doVip(payChannel, vipType);
                }
            });
        }

        @JavascriptInterface
        public void close() {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper exists only after the page has called buyVip; until then results get only the
        // default handling.
        if (buyVIPHelper != null) {
            buyVIPHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
