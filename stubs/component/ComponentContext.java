package component;

import com.google.android.exoplayer2.upstream.cache.DefaultContentMetadata;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ExoPlayer CachedContentIndex's private static readContentMetadata/writeContentMetadata,
 * which BillingManager's storage role (CachedContentIndex.LegacyStorage) calls: a count, then each name
 * and its length-prefixed bytes. Library code; no job reaches it.
 */
public final class ComponentContext {
    private static final int MAX_METADATA_VALUE_SIZE = 10 * 1024 * 1024;

    public static DefaultContentMetadata readMetadata(DataInputStream input) throws IOException {
        int size = input.readInt();
        HashMap<String, byte[]> metadata = new HashMap<>();
        for (int i = 0; i < size; i++) {
            String name = input.readUTF();
            int valueSize = input.readInt();
            if (valueSize < 0) {
                throw new IOException("Invalid value size: " + valueSize);
            }
            // A value longer than 10 MiB is cut to its first 10 MiB in this stub, and the
            // remaining bytes stay unread in the stream, unlike ExoPlayer, which reads the whole
            // value in 10 MiB steps.
            int bytesToRead = Math.min(valueSize, MAX_METADATA_VALUE_SIZE);
            byte[] value = new byte[bytesToRead];
            input.readFully(value);
            metadata.put(name, value);
        }
        return new DefaultContentMetadata(metadata);
    }

    public static void writeMetadata(DefaultContentMetadata metadata, DataOutputStream output) throws IOException {
        output.writeInt(metadata.entrySet().size());
        for (Map.Entry<String, byte[]> entry : metadata.entrySet()) {
            output.writeUTF(entry.getKey());
            byte[] value = entry.getValue();
            output.writeInt(value.length);
            output.write(value);
        }
    }
}
