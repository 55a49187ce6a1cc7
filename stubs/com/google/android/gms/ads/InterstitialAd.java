/*
 * Stand-in for the ad service's full-screen ad (com.google.android.gms.ads). There is no ad
 * network here: every load fails, reported to the listener after the call returns, so an ad is
 * never loaded and show does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /**
     * Always false here, while the real one is true after a successful load.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
