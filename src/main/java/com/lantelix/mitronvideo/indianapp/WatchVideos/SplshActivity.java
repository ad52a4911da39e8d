/*
 * Launch screen that copies the video URL list from a string-array resource into a static list,
 * then hands off to the feed at once.
 */
package com.lantelix.mitronvideo.indianapp.WatchVideos;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lantelix.mitronvideo.indianapp.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The launcher: fills the feed's video URLs from the app's setting (R.array.video_urls) and opens
 * the feed with ads.
 */
public class SplshActivity extends AppCompatActivity {

    /**
     * Shared with the feed through this static. It lives as long as the process, so every launch
     * refills it.
     */
    public static ArrayList<String> videoUrls = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Cleared first so a second launch does not append the same URLs after the first copy.
        videoUrls.clear();
        videoUrls.addAll(Arrays.asList(getResources().getStringArray(R.array.video_urls)));
        Intent feed = new Intent(this, WatchVideos_F.class);
        feed.putExtra("load_ads", "ads");
        startActivity(feed);
        // Finished right after starting the feed, so the splash is not left in the back stack.
        finish();
    }
}
