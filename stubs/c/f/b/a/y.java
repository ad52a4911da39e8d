package c.f.b.a;

import com.google.android.exoplayer2.Player;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the shrunk name of ExoPlayer's Player: the controls the screens call, handed on to
 * the real player, and the event listener {@link b_2} they implement.
 */
public class y {

    private final Player player;
    private final Map<b_2, Player.EventListener> forwarders = new HashMap<>();

    public y(Player player) {
        this.player = player;
    }

    /** Adds a listener; the player's state changes reach its {@code a(playWhenReady, state)}. */
    public void a(final b_2 listener) {
        Player.EventListener forwarder = new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                listener.a(playWhenReady, playbackState);
            }
        };
        forwarders.put(listener, forwarder);
        player.addListener(forwarder);
    }

    /** Removes a listener added with {@link #a(b_2)}. */
    public void b(b_2 listener) {
        player.removeListener(forwarders.remove(listener));
    }

    /** Sets play-when-ready. */
    public void a(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public void setRepeatMode(int repeatMode) {
        player.setRepeatMode(repeatMode);
    }

    /** The player's event listener (2 buffering and 3 ready reach {@code a(boolean, int)}). */
    public interface b_2 {
        void a(c.f.b.a.o0.w trackGroups, c.f.b.a.q0.f trackSelections);

        void a(w playbackParameters);

        void l();

        void a(e0 timeline, Object manifest, int reason);

        void a(boolean isLoading);

        void b(boolean shuffleModeEnabled);

        void a(boolean playWhenReady, int playbackState);

        void onRepeatModeChanged(int repeatMode);

        void a(h error);

        void a(int reason);
    }
}
