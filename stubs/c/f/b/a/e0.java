package c.f.b.a;

/** Stand-in for the shrunk name of ExoPlayer's Timeline: a plain type in the listener's signatures. */
public class e0 {
}
