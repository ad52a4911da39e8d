/*
 * Hosts the video trimmer view for one video whose path comes from the launching intent, and
 * registers this activity as both of the trimmer's listeners. The trimmer then drives the screen
 * through callbacks: a trim start shows the progress dialog, and finish, cancel and error each
 * close it before navigating or reporting. onCreate must build the dialog before any callback
 * arrives, because onTrimStarted, onTrimCancelled and onError use it without a null check.
 */
package com.lantelix.mitronvideo.indianapp.WatchVideos;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lantelix.mitronvideo.indianapp.R;
import com.video_trim.K4LVideoTrimmer;
import com.video_trim.listener.OnK4LVideoListener;
import com.video_trim.listener.OnTrimVideoListener;

/**
 * Trims the video passed in EXTRA_VIDEO_PATH with a maximum duration of 60. Cancel and back both
 * return to MainActivity and finish this screen. A finished trim opens GoogleSignInActivity
 * and leaves this screen on the back stack.
 */
public class TrimmerActivity extends AppCompatActivity implements OnTrimVideoListener, OnK4LVideoListener {

    public K4LVideoTrimmer trimmer;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trimmer);
        final Intent extraIntent = getIntent();
        // Starts as an empty string so the value is defined when there is no intent; a present
        // intent replaces it with whatever getStringExtra returns for the key.
        String path = "";
        if (extraIntent != null) {
            path = extraIntent.getStringExtra("EXTRA_VIDEO_PATH");
        }

        // Not cancelable, so the user cannot dismiss it while a trim runs; only the callbacks
        // below close it.
        progressDialog = new ProgressDialog(this,R.style.AppCompatAlertDialogStyle);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.trimming_progress));

        trimmer = findViewById(R.id.timeLine);
        // Configuration happens only when the layout provides the timeLine view; both listeners
        // are registered before the video URI is handed over.
        if (trimmer != null) {
            trimmer.setMaxDuration(60);
            trimmer.setOnTrimVideoListener(this);
            trimmer.setOnK4LVideoListener(this);
            trimmer.setVideoURI(Uri.parse(path));
            trimmer.setVideoInformationVisibility(true);
        }
    }

    @Override
    public void onTrimStarted() {
        progressDialog.show();
    }

    @Override
    public void onTrimCancelled() {
        progressDialog.cancel();
        trimmer.destroy();
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }

    @Override
    public void onTrimFinished(Uri uri) {
        // This path checks that the dialog exists and is showing before cancelling it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }


        // runOnUiThread runs the launch at once when already on the main thread and posts it
        // otherwise, so the thread the trimmer calls back on does not matter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(TrimmerActivity.this, GoogleSignInActivity.class);
                startActivity(i);
            }
        });
    }
    @Override
    public void onError(final String message) {
        progressDialog.cancel();
        // The toast is routed through the main thread for the same reason as the launch in
        // onTrimFinished.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TrimmerActivity.this,message,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onVideoPrepared() {




        runOnUiThread(new Runnable() {
            @Override
            public void run() {


            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens a new MainActivity instead of calling super, then removes this screen.
        startActivity(new Intent(TrimmerActivity.this,MainActivity.class));
        finish();
    }
}
