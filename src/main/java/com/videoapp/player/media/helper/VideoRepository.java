/*
 * A static playlist shared across screens, plus an instance field for a context. The two are
 * independent, and the list lives as long as the process.
 */
package com.videoapp.player.media.helper;

import android.content.Context;

import java.util.ArrayList;

/** Holds the account screen's context and the shared playlist of own videos, tapped one first. */
public class VideoRepository {

    public static ArrayList<String> playlist = new ArrayList<>();

    public Context context;

    public VideoRepository(Context context) {
        this.context = context;
    }
}
