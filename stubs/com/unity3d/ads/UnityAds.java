package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity Ads SDK (ad services are not rebuilt): it shows no ad, and only tells its
 * listeners what a real one would: a placement ready once initialized, and a shown ad's start and
 * finish.
 */
public final class UnityAds {

    /** The placement this stand-in reports ready. */
    public static final String PLACEMENT = "video";

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();

    public enum FinishState { COMPLETED }

    public enum UnityAdsError { }

    private UnityAds() {
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            listener.onUnityAdsReady(PLACEMENT);
        }
    }

    public static void show(Activity activity, String placementId) {
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            listener.onUnityAdsStart(placementId);
            // Always COMPLETED and at once; the real SDK can also end with SKIPPED or ERROR after
            // playback.
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
