/*
 * Posts and cancels two call notifications under separate ids, so an ongoing-call notice and a
 * missed-call notice can be shown and removed independently. init must set the peer's account and
 * name before either is shown, because both notices build their title from them. Tapping either
 * one reopens CallingActivity.
 */
package com.ixnolix.base.calls;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.ixnolix.base.R;
import com.ixnolix.base.calls.activity.CallingActivity;

/**
 * 通话中的状态栏提醒（点开回到通话页面）和未接来电提醒
 */
public class CallingNotification {

    /**
     * Also used as the PendingIntent request code for both notifications, so they share one
     * PendingIntent.
     */
    private static final int CALLING_NOTIFY_ID = 111;
    private static final int MISS_CALL_NOTIFY_ID = 112;

    private final Context context;
    private final NotificationManager notificationManager;
    private String account;
    private String displayName;

    public CallingNotification(Context context) {
        // The application context keeps this object from holding on to an Activity.
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** 通话对方的账号和显示名 */
    public void init(String account, String displayName) {
        this.account = account;
        this.displayName = displayName;
    }

    private Notification build(String text, boolean ongoing) {
        Intent intent = new Intent(context, CallingActivity.class);
        // SINGLE_TOP lets a CallingActivity already at the top receive the intent instead of a new
        // copy starting.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, CALLING_NOTIFY_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The title is displayName, or the account when displayName is null; both are null before
        // init.
        Notification notification = new NotificationCompat.Builder(context)
                .setContentTitle(displayName == null ? account : displayName)
                .setContentText(text)
                .setTicker(text)
                .setSmallIcon(R.drawable.ic_launcher_notification)
                .setContentIntent(pendingIntent)
                .setAutoCancel(!ongoing)
                .build();
        // An ongoing notice cannot be swiped away or cleared and is not removed on tap; it stays
        // until activeCallingNotification(false).
        if (ongoing) notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        return notification;
    }

    /** active 为 true 时显示通话中提醒，false 时取消 */
    public void activeCallingNotification(boolean active) {
        if (active) {
            notificationManager.notify(CALLING_NOTIFY_ID, build("正在视频通话", true));
        } else {
            notificationManager.cancel(CALLING_NOTIFY_ID);
        }
    }

    /** active 为 true 时显示未接来电提醒，false 时取消 */
    public void activeMissCallNotification(boolean active) {
        if (active) {
            notificationManager.notify(MISS_CALL_NOTIFY_ID, build("未接视频通话", false));
        } else {
            notificationManager.cancel(MISS_CALL_NOTIFY_ID);
        }
    }
}
