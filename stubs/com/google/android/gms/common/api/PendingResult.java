// Stand-in for the sign-in service (Google sign-in and Firebase authentication are not rebuilt here).
package com.google.android.gms.common.api;

import c.f.b.b.d.n.j;
import c.f.b.b.d.n.k;

/** A result already at hand, given to the callback at once. */
public class PendingResult {

    private final j result;

    public PendingResult(j result) {
        this.result = result;
    }

    /** Hands the result to the callback. */
    public void a(k callback) {
        // Called before returning; a real pending result may arrive later.
        callback.onResult(result);
    }
}
