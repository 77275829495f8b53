package cache;

import com.google.android.exoplayer2.upstream.cache.DefaultContentMetadata;

/**
 * Stand-in for ExoPlayer's CachedContent (package-private, so no public class fits): the id, key and
 * metadata that BillingManager's storage role (CachedContentIndex.LegacyStorage) reads and writes.
 * Library code; no job reaches it.
 */
public final class CachedEntry {
    public final int id;
    public final String key;
    public DefaultContentMetadata metadata;

    public CachedEntry(int id, String key, DefaultContentMetadata metadata) {
        this.id = id;
        this.key = key;
        this.metadata = metadata;
    }
}
