package c.f.b.a.t0;

import android.content.Context;

import com.google.android.exoplayer2.util.Util;

/** Stand-in for the shrunk name of ExoPlayer's Util: the user agent. */
public final class t {

    private t() {
    }

    public static String a(Context context, String applicationName) {
        return Util.getUserAgent(context, applicationName);
    }
}
