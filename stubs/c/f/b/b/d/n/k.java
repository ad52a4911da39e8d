// Stand-in for the sign-in service (Google sign-in and Firebase authentication are not rebuilt here).
package c.f.b.b.d.n;

/** The shrunk name of the callback that receives a call's result. */
public interface k {

    void onResult(j result);
}
