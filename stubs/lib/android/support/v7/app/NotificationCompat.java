package android.support.v7.app;

import android.content.Context;

/**
 * Stand-in for the v7 NotificationCompat that older support libraries had and 28.0.0 no longer
 * ships: its Builder is the v4 one.
 */
public class NotificationCompat extends android.support.v4.app.NotificationCompat {
    public static class Builder extends android.support.v4.app.NotificationCompat.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
