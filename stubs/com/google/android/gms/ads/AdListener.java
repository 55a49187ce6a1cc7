/*
 * Stand-in for the ad service's AdListener (com.google.android.gms.ads). There is no ad network
 * here; see AdView and InterstitialAd.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
