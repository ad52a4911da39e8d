package com.appnext.banners;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the Appnext banner view (ad services are not rebuilt): an empty view, no ad. */
public class BannerView extends View {

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(BannerAdRequest request) {
    }

    /**
     * The listener is dropped here, so it never hears of a load or an error; Appnext's view calls
     * it.
     */
    public void setBannerListener(BannerListener listener) {
    }
}
