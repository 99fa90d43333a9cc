/*
 * Holds at most one incoming call in pendingCall. When the app is in the foreground, receviedCall
 * opens the call page at once; otherwise it posts a notification whose tap opens EmptyActivity
 * with the incoming-call source extra. launchCallPage takes and clears the pending call, and
 * cancelAvChatNotification drops it; both remove the notification. Caller details come from the
 * call's extra JSON.
 */
package com.ixnolix.base.calls;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.calls.activity.CallingActivity;
import com.ixnolix.base.login.activity.EmptyActivity;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * 来电：收到来电时保存它，应用在前台时直接打开来电页面，否则显示来电提醒（点开经EmptyActivity打开来电页面）
 */
public class CallingInComingAgent {

    private static final int INCOMING_NOTIFY_ID = 110;

    /** 等待打开来电页面的来电 */
    private AVChatData pendingCall = null;

    public void receviedCall(AVChatData data) {
        // A newer call replaces any earlier one still waiting.
        pendingCall = data;
        Context context = TAgent.getIntance().getContext();
        if (TAgent.getIntance().isAppLife()) {
            launchCallPage();
            return;
        }
        Intent intent = new Intent(context, EmptyActivity.class);
        intent.putExtra(EmptyActivity.EXTRAS_KEY_SOURCE, EmptyActivity.EXTRAS_VALUE_INCOME_AVCHAT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notification id doubles as the request code, and FLAG_UPDATE_CURRENT refreshes the
        // extras of an existing PendingIntent instead of keeping stale ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, INCOMING_NOTIFY_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Uses the account as the title when from_name is missing or empty.
        String name = caller(data).getString("from_name");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(StringUtil.isEmpty(name) ? data.getAccount() : name)
                .setContentText("邀请你进行视频通话")
                .setTicker("邀请你进行视频通话")
                .setSmallIcon(R.drawable.ic_launcher_notification)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManager(context).notify(INCOMING_NOTIFY_ID, builder.build());
    }

    private static JSONObject caller(AVChatData data) {
        String extra = data.getExtra();
        // Only a non-empty extra starting with "{" is parsed; anything else gives an empty object,
        // so string lookups return null and getIntValue and getLongValue return 0.
        return !StringUtil.isEmpty(extra) && extra.startsWith("{") ? JSONObject.parseObject(extra) : new JSONObject();
    }

    /** 打开等待中的来电的页面；没有来电时什么也不做 */
    public void launchCallPage() {
        AVChatData data = pendingCall;
        if (data == null) return;
        // Cleared before launching, so a second call, for example from the notification after the
        // page has already opened, finds nothing and returns.
        pendingCall = null;
        Context context = TAgent.getIntance().getContext();
        notificationManager(context).cancel(INCOMING_NOTIFY_ID);
        JSONObject from = caller(data);
        CallingActivity.actionStartInComing(context, data.getAccount(), from.getString("from_name"),
                from.getString("from_head_url"), from.getIntValue("from_gender"), from.getLongValue("video_id"));
    }

    /** 来电已结束（对方挂断或已接听）：取消来电提醒 */
    public void cancelAvChatNotification() {
        pendingCall = null;
        notificationManager(TAgent.getIntance().getContext()).cancel(INCOMING_NOTIFY_ID);
    }

    private static NotificationManager notificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
