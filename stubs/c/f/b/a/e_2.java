package c.f.b.a;

import com.google.android.exoplayer2.DefaultLoadControl;

/** Stand-in for the shrunk name of ExoPlayer's DefaultLoadControl. */
public class e_2 extends DefaultLoadControl {
}
