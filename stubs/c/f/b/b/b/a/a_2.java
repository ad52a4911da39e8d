// Stand-in for the sign-in service (Google sign-in and Firebase authentication are not rebuilt here).
package c.f.b.b.b.a;

import c.f.b.b.b.a.d.c.g;

/** The shrunk name of the sign-in entry points. */
public final class a_2 {

    /** The sign-in API. */
    public static final String e = "Auth.GOOGLE_SIGN_IN_API";
    /** The sign-in client. */
    public static final g f = new g();

    private a_2() {
    }
}
