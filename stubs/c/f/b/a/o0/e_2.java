package c.f.b.a.o0;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

/**
 * Stand-in for the shrunk name of ExoPlayer's progressive (extractor) media source: builds the
 * served ProgressiveMediaSource for a Uri from the data source and extractors factories.
 */
public class e_2 {

    /** The media source the player is given. */
    public final MediaSource a;

    public e_2(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
               int minLoadableRetryCount, Handler eventHandler, int continueLoadingCheckIntervalBytes,
               Object eventListener, String customCacheKey) {
        a = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(minLoadableRetryCount))
                .setContinueLoadingCheckIntervalBytes(continueLoadingCheckIntervalBytes)
                .setCustomCacheKey(customCacheKey)
                .createMediaSource(MediaItem.fromUri(uri));
    }
}
