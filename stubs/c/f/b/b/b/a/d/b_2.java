// Stand-in for the sign-in service (Google sign-in and Firebase authentication are not rebuilt here).
package c.f.b.b.b.a.d;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/** The shrunk name of a sign-in result, its status and account. */
public class b_2 {

    public final Status a;
    /** The signed-in account, null when the sign-in failed. */
    public final GoogleSignInAccount b;

    public b_2(Status status, GoogleSignInAccount account) {
        this.a = status;
        this.b = account;
    }
}
