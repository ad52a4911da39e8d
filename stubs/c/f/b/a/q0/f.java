package c.f.b.a.q0;

/** Stand-in for the shrunk name of ExoPlayer's TrackSelectionArray: a plain type in the listener's signatures. */
public class f {
}
