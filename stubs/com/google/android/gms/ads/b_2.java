// Plain stand-in for Play services' ad request: carries nothing.
package com.google.android.gms.ads;

public class b_2 {
    /** The test-device id that stands for an emulator. */
    public static final String a = "emulator";

    b_2() {
    }
}
