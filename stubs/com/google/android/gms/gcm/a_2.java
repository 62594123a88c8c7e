// Plain stand-in for Play services' cloud messaging: registration hands out a new random id and
// no message ever arrives.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class a_2 {
    private a_2() {
    }

    public static a_2 a(final Context context) {
        return new a_2();
    }

    /** Registers with the given sender ids and returns the registration id. */
    public String a(final String... senderIds) throws IOException {
        return UUID.randomUUID().toString();
    }
}
