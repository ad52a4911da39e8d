// Stand-in for the sign-in service (Google sign-in and Firebase authentication are not rebuilt here).
package c.f.b.b.d.n;

/** The shrunk name of a call's result. */
public interface j {
}
