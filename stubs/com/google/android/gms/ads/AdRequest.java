// Stand-in for the ad request of Google's ad SDK (play-services-ads is not served here): an empty
// request, built the way the app builds it.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
