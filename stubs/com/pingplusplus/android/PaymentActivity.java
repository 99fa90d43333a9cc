/*
 * Stand-in for the Ping++ payment screen (a billing service is not rebuilt here). It answers
 * "cancel": nothing is paid. Only a test's own call to answerForTest may make it answer otherwise.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    private static String answer = "cancel";

    /** For tests only: the pay_result the next payments report ("success", "fail", "invalid", "cancel"). */
    public static void answerForTest(String payResult) {
        answer = payResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", getIntent().getStringExtra(EXTRA_CHARGE) == null ? "invalid" : answer);
        setResult(RESULT_OK, data);
        finish();
    }
}
