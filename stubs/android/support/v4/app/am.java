// Stand-in for the support library's notification builder: each setter hands on to the
// framework's android.app.Notification.Builder, and a() builds the real Notification.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class am {
    private final Notification.Builder builder;

    public am(final Context context) {
        this.builder = new Notification.Builder(context);
    }

    /** Small icon. */
    public am a(final int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** Large icon. */
    public am a(final Bitmap icon) {
        builder.setLargeIcon(icon);
        return this;
    }

    /** Ticker text. */
    public am c(final CharSequence text) {
        builder.setTicker(text);
        return this;
    }

    /** Content title. */
    public am a(final CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** Content text. */
    public am b(final CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** Auto cancel. */
    public am a(final boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** Content intent. */
    public am a(final PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public Notification a() {
        return builder.build();
    }
}
