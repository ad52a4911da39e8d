package c.f.b.a.q0;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/** Stand-in for the shrunk name of ExoPlayer's DefaultTrackSelector. */
public class b_2 extends DefaultTrackSelector {
}
