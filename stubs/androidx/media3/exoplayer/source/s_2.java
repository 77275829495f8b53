package androidx.media3.exoplayer.source;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.text.SubtitleDecoderFactory;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Stand-in for DefaultMediaSourceFactory's private static newInstance(Class, DataSource.Factory), which
 * R8 outlined as s_2.a and which the factory-supplier lambda androidx.media3.exoplayer.source.o_2
 * (merged into the app) calls, and of the factory's subtitle decoder factory (c), which the subtitle
 * ExtractorsFactory lambda merged into n_2 reads. No public member fits. Library code; no job reaches it.
 */
public final class s_2 {
    public SubtitleDecoderFactory c = SubtitleDecoderFactory.DEFAULT;

    public static MediaSource.Factory a(Class clazz, DataSource.Factory dataSourceFactory) {
        try {
            return (MediaSource.Factory) clazz.getConstructor(DataSource.Factory.class).newInstance(dataSourceFactory);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
