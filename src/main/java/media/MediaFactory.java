package media;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

/**
 * The player's source and renderer factories: HTTP requests carry the playlist's user agent (the
 * library's own one when the playlist sets none) and follow redirects between http and https, as
 * portals send streams from one to the other.
 */
public final class MediaFactory {
    private MediaFactory() {
    }

    /** The stream source: local files, assets and content URIs, and HTTP with the user agent. */
    public static DataSource.Factory createDataSourceFactory(Context context, String userAgent) {
        return new DefaultDataSource.Factory(context, createHeaders(context, userAgent));
    }

    /** The HTTP source alone, for the stream and the DRM licence requests. */
    public static HttpDataSource.Factory createHeaders(Context context, String userAgent) {
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
        if (userAgent != null && !userAgent.isEmpty()) {
            factory.setUserAgent(userAgent);
        }
        return factory;
    }

    /**
     * The renderers, falling back to another decoder when one fails to start. With
     * preferExtensions the library's extension decoders (when present) come before the platform's.
     */
    public static RenderersFactory createRenderersFactory(Context context, boolean preferExtensions) {
        return new DefaultRenderersFactory(context)
                .setExtensionRendererMode(preferExtensions ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                .setEnableDecoderFallback(true);
    }
}
