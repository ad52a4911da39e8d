package c.f.b.a;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;

/** Stand-in for the shrunk name of ExoPlayer's DefaultRenderersFactory. */
public class g extends DefaultRenderersFactory {

    final Context context;

    public g(Context context) {
        super(context);
        this.context = context;
    }
}
