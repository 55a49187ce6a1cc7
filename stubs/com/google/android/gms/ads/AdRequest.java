/*
 * Stand-in for the ad service's AdRequest (com.google.android.gms.ads). There is no ad network
 * here, so a request carries nothing that a load could use.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code a load reports when no ad could be had. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        /**
         * Ignores the id, unlike the real builder, which records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
