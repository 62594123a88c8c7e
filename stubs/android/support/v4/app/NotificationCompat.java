// Stand-in for the support library's notification builder: each setter hands on to the
// framework's android.app.Notification.Builder, and build() makes the real Notification.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationCompat {
    public static class Builder {
        private final Notification.Builder builder;

        public Builder(final Context context) {
            this.builder = new Notification.Builder(context);
        }

        /** Small icon. */
        public Builder setSmallIcon(final int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** Large icon. */
        public Builder setLargeIcon(final Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        /** Ticker text. */
        public Builder setTicker(final CharSequence text) {
            builder.setTicker(text);
            return this;
        }

        /** Content title. */
        public Builder setContentTitle(final CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** Content text. */
        public Builder setContentText(final CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** Auto cancel. */
        public Builder setAutoCancel(final boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** Content intent. */
        public Builder setContentIntent(final PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
