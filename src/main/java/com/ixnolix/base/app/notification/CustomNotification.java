/*
 * Posts a single notification whose tap opens EmptyActivity with the given target and a source
 * code derived from type. The constructor stores the values and gets the notification service.
 * showNotification builds the intent through configIntent, wraps it in a PendingIntent and posts
 * the notification.
 */
package com.ixnolix.base.app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ixnolix.base.R;
import com.ixnolix.base.login.activity.EmptyActivity;

public class CustomNotification {

    /**
     * Serves as both the notification id and the PendingIntent request code, so each new
     * notification replaces the previous one, and FLAG_UPDATE_CURRENT overwrites the earlier
     * intent's extras with the latest target.
     */
    private static final int NOTIFY_ID = 100;

    private Context mContext;
    private NotificationManager notificationManager;

    private int type;
    private String title;
    private String content;
    private String target;

    public CustomNotification(Context context, int type, String title, String content, String target) {
        this.mContext = context;
        this.type = type;
        this.title = title;
        this.content = content;
        this.target = target;

        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showNotification() {
        Intent localIntent = configIntent(type, target);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, NOTIFY_ID, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        int iconId = R.drawable.ic_launcher_notification;
        // Vibration and lights use the system defaults; no default sound is set.
        int defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        builder.setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setTicker(content)
                .setSmallIcon(iconId)
                .setDefaults(defaults);

        // 5.x以上通知适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Private visibility hides the content on a secure lock screen and shows only a
            // redacted form there.
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        }

        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    private Intent configIntent(int type, String target) {
        Intent localIntent = new Intent();
        localIntent.setClass(mContext, EmptyActivity.class);
        localIntent.putExtra("target", target);
        // Type 1 maps to EXTRAS_VALUE_H5 and type 2 to EXTRAS_VALUE_TA_PERSON; any other type
        // sends 0.
        int source = 0;
        if (type == 1) {
            source = EmptyActivity.EXTRAS_VALUE_H5;
        }
        if (type == 2) {
            source = EmptyActivity.EXTRAS_VALUE_TA_PERSON;
        }
        localIntent.putExtra(EmptyActivity.EXTRAS_KEY_SOURCE, source);
        return localIntent;
    }
}
