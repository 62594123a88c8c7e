// Plain stand-in for Play services' ad request: carries nothing; its builder takes test devices and
// builds a plain request.
package com.google.android.gms.ads;

public class AdRequest {
    /** The test-device id that stands for an emulator. */
    public static final String DEVICE_ID_EMULATOR = "emulator";

    AdRequest() {
    }

    public static class Builder {
        /** Adds a test device. */
        public Builder addTestDevice(final String deviceId) {
            return this;
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
