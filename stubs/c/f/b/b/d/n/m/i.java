// Stand-in for the sign-in service (Google sign-in and Firebase authentication are not rebuilt here).
package c.f.b.b.d.n.m;

import android.app.Activity;

/** The shrunk name of the activity a client's lifecycle follows. */
public class i {

    public final Activity activity;

    public i(Activity activity) {
        this.activity = activity;
    }
}
