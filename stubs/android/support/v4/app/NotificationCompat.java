/*
 * Replacement for android.support.v4.app.NotificationCompat: support-v4 r7's Builder has no
 * setVisibility, which the app calls. It builds the notification with the framework's builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder mBuilder;

        public Builder(Context context) {
            mBuilder = new Notification.Builder(context);
        }

        public Builder setContentTitle(CharSequence title) {
            mBuilder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            mBuilder.setContentText(text);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            mBuilder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            mBuilder.setContentIntent(intent);
            return this;
        }

        public Builder setTicker(CharSequence ticker) {
            mBuilder.setTicker(ticker);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            mBuilder.setSmallIcon(icon);
            return this;
        }

        public Builder setDefaults(int defaults) {
            mBuilder.setDefaults(defaults);
            return this;
        }

        /**
         * The value goes straight to the framework builder, which has setVisibility only from API
         * 21; the support builder applies it only where supported.
         */
        public Builder setVisibility(int visibility) {
            mBuilder.setVisibility(visibility);
            return this;
        }

        public Notification build() {
            return mBuilder.build();
        }
    }
}
