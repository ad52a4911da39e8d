/*
 * Callback that the trimmer's player calls once it is prepared, right after seeking to start and
 * starting playback.
 */
package com.video_trim.listener;

/**
 * Told when the trimmer's preview video is ready to play.
 */
public interface OnK4LVideoListener {

    void onVideoPrepared();
}
