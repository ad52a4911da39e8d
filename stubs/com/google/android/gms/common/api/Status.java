// Stand-in for the sign-in service (Google sign-in and Firebase authentication are not rebuilt here).
package com.google.android.gms.common.api;

import c.f.b.b.d.n.j;

/** The outcome of a call, a status code where 0 is success. */
public class Status implements j {

    public static final int SUCCESS = 0;
    public static final int SIGN_IN_FAILED = 12501;

    public final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    /** Whether the call succeeded. */
    public boolean l() {
        // Only 0 counts here; Google's Status also accepts codes below 0.
        return statusCode == SUCCESS;
    }
}
