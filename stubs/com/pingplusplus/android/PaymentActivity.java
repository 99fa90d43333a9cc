/*
 * Stand-in for the Ping++ payment screen (a billing service is not rebuilt here). It answers
 * "cancel": nothing is paid. Only a test's own call to answerForTest may make it answer otherwise.
 * A charge it reports paid is told to the app's server as Ping++'s webhook would: a
 * charge.succeeded event posted as JSON to <app.server>/pingpp/webhook (app.server stands for the
 * webhook address set in Ping++'s dashboard; without it no notice is sent).
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
        String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        // Without a charge this stub answers "invalid"; otherwise it returns the answerForTest
        // value, "cancel" by default, where Ping++ takes the payment through the channel.
        String result = charge == null ? "invalid" : answer;
        if ("success".equals(result) && System.getProperty("app.server") != null) notifyPaid(JSON.parseObject(charge));
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        setResult(RESULT_OK, data);
        finish();
    }

    private static void notifyPaid(JSONObject charge) {
        JSONObject event = new JSONObject();
        event.put("type", "charge.succeeded");
        event.put("data", new JSONObject().fluentPut("object", charge.fluentPut("paid", true)));
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server") + "/pingpp/webhook").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(event.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() != 200) throw new IOException("webhook answered " + c.getResponseCode());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
