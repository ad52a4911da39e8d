// Stand-in for the sign-in service (Google sign-in and Firebase authentication are not rebuilt here).
package c.f.b.b.b.a.d.c;

import android.content.Intent;
import android.net.Uri;

import c.f.b.b.b.a.d.b_2;
import c.f.b.b.d.n.e_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.StandInSignInActivity;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/** The shrunk name of the sign-in client. */
public class g {

    /** The Intent that opens the sign-in screen; its activity result goes to {@link #a(Intent)}. */
    public Intent a(e_2 client) {
        // Points at a local activity class and ignores the client's apis and options, whereas
        // Google's sign-in client builds its intent from the configured sign-in options.
        return new Intent(client.context, StandInSignInActivity.class);
    }

    /** Reads the sign-in screen's result: a failure when there is none (cancelled), else the account. */
    public b_2 a(Intent data) {
        if (data == null) {
            return new b_2(new Status(Status.SIGN_IN_FAILED), null);
        }
        GoogleSignInAccount account = new GoogleSignInAccount(
                data.getStringExtra(StandInSignInActivity.EXTRA_ID),
                data.getStringExtra(StandInSignInActivity.EXTRA_ID_TOKEN),
                data.getStringExtra(StandInSignInActivity.EXTRA_DISPLAY_NAME),
                (Uri) data.getParcelableExtra(StandInSignInActivity.EXTRA_PHOTO_URL));
        return new b_2(new Status(Status.SUCCESS), account);
    }

    /** Signs the account out of the client; the stand-in keeps no Google session, so this always succeeds. */
    public PendingResult c(e_2 client) {
        return new PendingResult(new Status(Status.SUCCESS));
    }
}
