// Stand-in for the sign-in service (Google sign-in and Firebase authentication are not rebuilt here).
package com.google.firebase.auth;

import c.f.c.k.b0.b0;
import c.f.c.k.o;
import c.f.c.k.s;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.StandInSignInActivity;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Firebase authentication, one per process. It signs in only an id token that the Google
 * sign-in stand-in issued.
 */
public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private final List<a_2> listeners = new ArrayList<>();
    /**
     * Kept only in memory, so a restart signs the user out; Firebase keeps the user across
     * launches.
     */
    private o currentUser;

    /** Told when a listener is added and whenever the signed-in user changes. */
    public interface a_2 {
        void a(FirebaseAuth auth);
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** The signed-in user, or null. */
    public o a() {
        return currentUser;
    }

    /** Signs in with the credential; a token the Google stand-in never issued fails and changes nothing. */
    public Task a(s credential) {
        GoogleSignInAccount account = StandInSignInActivity.accountForIdToken(credential.idToken);
        if (account == null) {
            return new Task(false);
        }
        currentUser = new b0(account.b_4, account.displayName, account.photoUrl);
        notifyListeners();
        return new Task(true);
    }

    /** Signs out. */
    public void b() {
        currentUser = null;
        notifyListeners();
    }

    public void a(a_2 listener) {
        listeners.add(listener);
        // Called at once, before returning; Firebase posts this call to the main thread.
        listener.a(this);
    }

    public void b(a_2 listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        for (a_2 listener : new ArrayList<>(listeners)) {
            listener.a(this);
        }
    }
}
