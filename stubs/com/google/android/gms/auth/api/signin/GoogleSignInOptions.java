// Stand-in for the sign-in service (Google sign-in and Firebase authentication are not rebuilt here).
package com.google.android.gms.auth.api.signin;

import java.util.HashSet;
import java.util.Set;

/** The options a sign-in client is built with. */
public class GoogleSignInOptions {

    /** The default options for signing in. */
    public static final GoogleSignInOptions r = new GoogleSignInOptions(new HashSet<String>(), false, null);
    /** The email scope. */
    public static final String n = "email";

    public final Set<String> scopes;
    public final boolean requestIdToken;
    public final String serverClientId;

    GoogleSignInOptions(Set<String> scopes, boolean requestIdToken, String serverClientId) {
        this.scopes = scopes;
        this.requestIdToken = requestIdToken;
        this.serverClientId = serverClientId;
    }

    /** The builder: {@link #a} the scopes, {@link #d} whether an id token is asked for, {@link #e} the server client id. */
    public static class a_2 {
        public final Set<String> a;
        public boolean d;
        public String e;

        public a_2(GoogleSignInOptions options) {
            a = new HashSet<>(options.scopes);
            d = options.requestIdToken;
            e = options.serverClientId;
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(new HashSet<>(a), d, e);
        }
    }
}
