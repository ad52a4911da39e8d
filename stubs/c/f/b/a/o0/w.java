package c.f.b.a.o0;

/** Stand-in for the shrunk name of ExoPlayer's TrackGroupArray: a plain type in the listener's signatures. */
public class w {
}
