package com.appnext.banners;

import com.appnext.core.AppnextError;

/** Stand-in for the Appnext banner listener (ad services are not rebuilt). */
public class BannerListener {

    public void onError(AppnextError error) {
    }
}
