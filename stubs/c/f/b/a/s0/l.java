package c.f.b.a.s0;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/** Stand-in for the shrunk name of ExoPlayer's DefaultDataSourceFactory, handing on to it. */
public class l implements DataSource.Factory {

    private final DefaultDataSourceFactory factory;

    public l(Context context, String userAgent) {
        factory = new DefaultDataSourceFactory(context, userAgent);
    }

    @Override
    public DataSource createDataSource() {
        return factory.createDataSource();
    }
}
