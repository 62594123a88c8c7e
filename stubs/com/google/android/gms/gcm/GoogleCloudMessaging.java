// Plain stand-in for Play services' cloud messaging: registration hands out a new random id and
// no message ever arrives.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private GoogleCloudMessaging() {
    }

    public static GoogleCloudMessaging getInstance(final Context context) {
        return new GoogleCloudMessaging();
    }

    /** Registers with the given sender ids and returns the registration id. */
    public String register(final String... senderIds) throws IOException {
        return UUID.randomUUID().toString();
    }
}
