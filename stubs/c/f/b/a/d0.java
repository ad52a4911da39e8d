package c.f.b.a;

import c.f.b.a.q0.b_2;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Stand-in for the shrunk name of ExoPlayer's SimpleExoPlayer: hands on to ExoPlayer 2.14.2, with
 * only the members the screens call. PlayerView takes it as it is.
 */
public class d0 extends SimpleExoPlayer {

    /** The controls and listeners of this player, as the screens reach them. */
    public final y b_4;

    public d0(g renderersFactory, b_2 trackSelector, e_2 loadControl, Object drmSessionManager) {
        super(new SimpleExoPlayer.Builder(renderersFactory.context, renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl));
        b_4 = new y(this);
    }

    /** Sets the source and prepares the player. */
    public void a(c.f.b.a.o0.e_2 source, boolean resetPosition, boolean resetState) {
        setMediaSource(source.a, resetPosition);
        prepare();
    }
}
