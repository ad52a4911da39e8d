package com.appnext.ads.interstitial;

import android.content.Context;

/** Stand-in for the Appnext interstitial ad (ad services are not rebuilt): loads and shows no ad. */
public class Interstitial {

    public Interstitial(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public void showAd() {
    }
}
