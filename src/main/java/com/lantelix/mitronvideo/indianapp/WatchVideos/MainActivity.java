/*
 * Lets the user record a video with the camera app or pick one from storage, then opens
 * TrimmerActivity with it. The gallery path first checks the read-storage permission. It asks
 * either directly or after a rationale dialog, and onRequestPermissionsResult reopens the gallery
 * once the permission is granted under VIDEO_REQUEST. Camera capture and the chooser both use
 * request code 1, so onActivityResult handles their results the same way.
 */
package com.lantelix.mitronvideo.indianapp.WatchVideos;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lantelix.mitronvideo.indianapp.R;
import com.videoapp.player.media.helper.FileUtils;
import com.videoapp.player.media.helper.PermissionRequestListener;

public class MainActivity extends AppCompatActivity {

    /**
     * Request code for the read-storage permission only, kept apart from the code 1 used for
     * activity results and for the permission request in onCreate.
     */
    private final int VIDEO_REQUEST = 101;




    public static void openGalleryFromActivity(MainActivity mActivity) {
        mActivity.openGallery();
    }

    public static void startCaptureFromActivity(MainActivity mActivity) {
        mActivity.startVideoCapture();
    }

    public final void startVideoCapture() {
        Intent intent=new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 59);  //59 seconds maximum duration
        // Request code 1 is shared with the gallery chooser, so onActivityResult cannot tell which
        // source a result came from.
        startActivityForResult(intent, 1);
    }

    public final void openGallery() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            String readstorage = getString(R.string.permission_read_storage_rationale);

            // The rationale dialog appears only when Android reports that the user has refused
            // before. Its Ok button hands the request to PermissionRequestListener, and a null
            // listener on Cancle just closes the dialog.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String title = getString(R.string.permission_title_rationale);
                builder.setTitle(title);
                builder.setMessage(readstorage);
                builder.setPositiveButton("Ok", new PermissionRequestListener(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, VIDEO_REQUEST));
                builder.setNegativeButton("Cancle", null);
                builder.show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, VIDEO_REQUEST);
            }
        } else {
            Intent intent = new Intent();
            // The type must be set before the action; the chooser lets the user pick among apps
            // that can open video content.
            intent.setTypeAndNormalize("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_video)),
                    1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or pick does not return RESULT_OK, so nothing happens.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                Uri selectedVideoUri = data.getData();

                if (selectedVideoUri != null) {
                    Intent intent = new Intent(MainActivity.this, TrimmerActivity.class);
                    // The Uri is turned into a file path with FileUtils.getPath before it is sent
                    // to the trimmer.
                    intent.putExtra("EXTRA_VIDEO_PATH", FileUtils.getPath(this, selectedVideoUri));
                    startActivity(intent);
                } else {
                    Toast.makeText(MainActivity.this, R.string.toast_cannot_retrieve_selected_video,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Requested on every launch from API 23. Code 1 falls through to the default branch of
            // onRequestPermissionsResult, so nothing follows a grant here.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        Button galleryBtn = findViewById(R.id.galleryButton);
        // A layout without the button simply leaves that action unwired.
        if (galleryBtn != null) {
            galleryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGalleryFromActivity(MainActivity.this);
                }
            });
        }

        Button cameraBtn = findViewById(R.id.cameraButton);
        if (cameraBtn != null) {
            cameraBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startCaptureFromActivity(MainActivity.this);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case VIDEO_REQUEST:
                // Only the first result is checked, which is enough because exactly one permission
                // is requested under this code.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
