/*
 * Keeps the account screen it was built with. On completion it checks only isSuccessful; the raw
 * Task type means the result itself is never read.
 */
package com.videoapp.player.media.helper;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lantelix.mitronvideo.indianapp.WatchVideos.GoogleSignInActivity;

/**
 * Told when the Firebase sign-in of the account screen completes. A success is shown by the screen's
 * auth-state listener; a failure is toasted and puts the screen back into its signed-out state.
 */
public class AuthCompleteListener implements OnCompleteListener {

    private final GoogleSignInActivity activity;

    public AuthCompleteListener(GoogleSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            Toast.makeText(activity, "Authentication failed.", Toast.LENGTH_SHORT).show();
            // null means there is no signed-in user to show.
            GoogleSignInActivity.updateUiFromActivity(activity, null);
        }
    }
}
