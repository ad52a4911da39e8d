// Stand-in for the sign-in service (Google sign-in and Firebase authentication are not rebuilt here).
package c.f.c.k.b0;

import android.net.Uri;

import c.f.c.k.o;

/** The shrunk name of the Firebase user the app signs in. */
public class b0 extends o {

    /** The user's profile; {@code b_4.c} is the display name. */
    public final Profile b_4;
    private final Uri photoUri;
    private final String uid;

    public b0(String uid, String displayName, Uri photoUri) {
        this.uid = uid;
        this.b_4 = new Profile(displayName);
        this.photoUri = photoUri;
    }

    @Override
    public Uri l() {
        return photoUri;
    }

    @Override
    public String m() {
        return uid;
    }

    public static class Profile {
        public final String c;

        Profile(String displayName) {
            this.c = displayName;
        }
    }
}
