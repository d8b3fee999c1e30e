/*
 * Stand-in for Google's mobile ads AdRequest, which is not rebuilt here: a request that the
 * AdView stand-in accepts and does not send.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "DEVICE_ID_EMULATOR";

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
