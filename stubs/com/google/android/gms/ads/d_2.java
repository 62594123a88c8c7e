// Plain stand-in for Play services' ad request builder: takes test devices, builds a plain request.
package com.google.android.gms.ads;

public class d_2 {
    /** Adds a test device. */
    public d_2 b(final String deviceId) {
        return this;
    }

    /** Builds the request. */
    public b_2 a() {
        return new b_2();
    }
}
