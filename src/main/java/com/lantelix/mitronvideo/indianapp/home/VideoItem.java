/*
 * A plain holder for one feed page's data. Its only field is public and mutable.
 */
package com.lantelix.mitronvideo.indianapp.home;

/** One page of a video feed. */
public class VideoItem {

    public String videoUrl;
}
