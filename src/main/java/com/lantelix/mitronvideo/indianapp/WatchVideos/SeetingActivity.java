/*
 * Inflates the settings layout as its only work. The activity keeps no state and reads nothing
 * from its intent.
 */
package com.lantelix.mitronvideo.indianapp.WatchVideos;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lantelix.mitronvideo.indianapp.R;

/** The settings screen the feed's settings button opens. */
public class SeetingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }
}
