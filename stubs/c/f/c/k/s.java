// Stand-in for the sign-in service (Google sign-in and Firebase authentication are not rebuilt here).
package c.f.c.k;

/** The shrunk name of a credential made from a Google id token. */
public class s {

    public final String idToken;

    public s(String idToken, String accessToken) {
        this.idToken = idToken;
    }
}
