// Stand-in for the sign-in service (Google sign-in and Firebase authentication are not rebuilt here).
package com.google.android.gms.tasks;

/** Told when a task completes. */
public interface OnCompleteListener {

    void onComplete(Task task);
}
