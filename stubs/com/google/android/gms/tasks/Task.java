// Stand-in for the sign-in service (Google sign-in and Firebase authentication are not rebuilt here).
package com.google.android.gms.tasks;

import android.app.Activity;

/** A task that has already finished, successfully or not. */
public class Task {

    private final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /** Reports the completion to the listener at once. */
    public Task a(Activity activity, OnCompleteListener listener) {
        // Called before returning; a real Task posts it to the main thread.
        listener.onComplete(this);
        return this;
    }
}
