package cache;

import android.util.SparseArray;

import java.io.IOException;
import java.util.HashMap;

/**
 * Stand-in for ExoPlayer's CachedContentIndex.Storage (a private interface, so no public class fits):
 * the members iptv.smarters.player.base.helper.BillingManager's storage role (CachedContentIndex.LegacyStorage)
 * implements. Library code; no job reaches it.
 */
public interface IndexStorage {
    void initialize(long uid);

    boolean exists() throws IOException;

    void delete() throws IOException;

    void load(HashMap content, SparseArray idToKey) throws IOException;

    void writeAll(HashMap content) throws IOException;

    void writeIfDirty(HashMap content) throws IOException;

    void onEntryUpdated(CachedEntry entry);

    void onEntryRemoved(CachedEntry entry, boolean neverStored);
}
