/*
 * Shows one feed user's profile photo by building a drawable name from the intent's int extra no
 * and looking it up by name.
 */
package com.lantelix.mitronvideo.indianapp.WatchVideos;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantelix.mitronvideo.indianapp.R;
import com.lantelix.mitronvideo.indianapp.home.ResourceUtils;

/** A feed user's profile: the photo user_N of the user numbered by the extra {@code no}. */
public class ProfileActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ImageView photo = findViewById(R.id.user_photo);
        // The extra defaults to 1 when absent, giving user_1. With no=4 the lookup is for the
        // drawable named user_4.
        photo.setImageDrawable(ResourceUtils.getDrawableByName("user_" + getIntent().getIntExtra("no", 1), this));
    }
}
