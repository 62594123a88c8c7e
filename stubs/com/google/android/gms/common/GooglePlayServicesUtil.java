// Plain stand-in for Play services' availability check: the services are always available (0).
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    /** 0: available. */
    public static int isGooglePlayServicesAvailable(final Context context) {
        return 0;
    }
}
