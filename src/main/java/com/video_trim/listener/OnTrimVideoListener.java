/*
 * The trimmer calls these on the UI thread. The finished Uri is a file Uri to the newly written
 * MP4.
 */
package com.video_trim.listener;

import android.net.Uri;

/**
 * What comes of a trim: started, finished with the new file, cancelled by the user, or failed.
 */
public interface OnTrimVideoListener {

    void onTrimStarted();

    void onTrimFinished(Uri uri);

    void onTrimCancelled();

    void onError(String message);
}
