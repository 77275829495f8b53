package androidx.media3.exoplayer.source;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.text.SubtitleDecoderFactory;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Stand-in for DefaultMediaSourceFactory's private static newInstance(Class, DataSource.Factory), which
 * the factory supplier MediaSourceFactorySupplier calls, and of the factory's subtitle decoder factory,
 * which the subtitle ExtractorsFactory kind of CallbackBundle reads. No public member fits. Library code; no job
 * reaches it.
 */
public final class DefaultSourceFactory {
    public SubtitleDecoderFactory subtitleDecoderFactory = SubtitleDecoderFactory.DEFAULT;

    public static MediaSource.Factory newInstance(Class clazz, DataSource.Factory dataSourceFactory) {
        try {
            return (MediaSource.Factory) clazz.getConstructor(DataSource.Factory.class).newInstance(dataSourceFactory);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
