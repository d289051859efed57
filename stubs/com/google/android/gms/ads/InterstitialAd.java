// Stand-in for the interstitial ad of Google's ad SDK (play-services-ads is not served here). No ad
// service is rebuilt: there is no ad server, so every load fails, no ad is ever loaded and show()
// has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    /** The error code that a load gets when no ad server can be reached. */
    private static final int NO_AD_SERVER = 2;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /**
     * The id is dropped in this stub, unlike the SDK, which throws on loadAd when no ad unit id
     * was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            // The failure reaches the listener at once, inside loadAd, unlike the SDK, which
            // reports load results later.
            adListener.onAdFailedToLoad(NO_AD_SERVER);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
