/*
 * Carries one permission and its request code from where the rationale dialog is built to the
 * moment its button is tapped, then passes them to the system request.
 */
package com.videoapp.player.media.helper;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * The rationale dialog's button: asks for the permission the dialog explained.
 */
public class PermissionRequestListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final String permission;
    private final int requestCode;

    public PermissionRequestListener(Activity activity, String permission, int requestCode) {
        this.activity = activity;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The answer comes back to the activity's onRequestPermissionsResult under this request
        // code. The tapped button's index is not looked at.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
