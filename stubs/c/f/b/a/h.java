package c.f.b.a;

/** Stand-in for the shrunk name of ExoPlayer's ExoPlaybackException: a plain type in the listener's signatures. */
public class h {
}
