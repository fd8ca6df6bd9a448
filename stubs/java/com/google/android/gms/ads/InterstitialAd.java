// Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads is not on Maven Central and ads are
// not rebuilt): it loads nothing, shows nothing and contacts no server.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
