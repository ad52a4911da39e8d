package b.i.d;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** Stand-in for the shrunk name of androidx ActivityCompat: permission rationale and requests. */
public final class a_2 {

    private a_2() {
    }

    public static boolean a(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void a(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
