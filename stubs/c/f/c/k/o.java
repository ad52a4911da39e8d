// Stand-in for the sign-in service (Google sign-in and Firebase authentication are not rebuilt here).
package c.f.c.k;

import android.net.Uri;

/** The shrunk name of the signed-in Firebase user. */
public abstract class o {

    /** The photo Uri, or null. */
    public abstract Uri l();

    /** The user id. */
    public abstract String m();
}
