// Stand-in for the sign-in service (Google sign-in and Firebase authentication are not rebuilt here).
package c.f.b.b.d;

/** The shrunk name of a failed connection's result. */
public class b_2 {
}
