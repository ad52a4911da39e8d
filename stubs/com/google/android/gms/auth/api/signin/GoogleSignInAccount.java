// Stand-in for the sign-in service (Google sign-in and Firebase authentication are not rebuilt here).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/** A signed-in Google account. */
public class GoogleSignInAccount {

    /** The account id. */
    public final String b_4;
    /** The id token issued at sign-in. */
    public final String c_4;
    public final String displayName;
    public final Uri photoUrl;

    public GoogleSignInAccount(String id, String idToken, String displayName, Uri photoUrl) {
        this.b_4 = id;
        this.c_4 = idToken;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }
}
