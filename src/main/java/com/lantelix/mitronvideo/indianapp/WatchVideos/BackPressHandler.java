/*
 * Finishes the given activity, so back on the watch screen returns to whichever activity lies
 * beneath it in the task.
 */
package com.lantelix.mitronvideo.indianapp.WatchVideos;

import android.app.Activity;

/** What back does on the watch screen: it leaves the screen for the one below it. */
public final class BackPressHandler {

    private BackPressHandler() {
    }

    public static void handle(Activity activity) {
        activity.finish();
    }
}
