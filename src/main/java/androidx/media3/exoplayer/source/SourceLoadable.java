package androidx.media3.exoplayer.source;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceUtil;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.StatsDataSource;

import java.io.IOException;
import java.util.Arrays;

/**
 * Reads the whole resource described by `dataSpec` into `sampleData`, which grows as needed.
 */
public final class SourceLoadable implements Loader.Loadable {

    public final DataSpec dataSpec;
    public final StatsDataSource dataSource;
    public byte[] sampleData;

    public SourceLoadable(DataSource dataSource, DataSpec dataSpec) {
        // Takes one load-event id (LoadEventInfo's counter) for each instance created.
        LoadEventInfo.getNewId();
        this.dataSpec = dataSpec;
        this.dataSource = new StatsDataSource(dataSource);
    }

    @Override
    public final void cancelLoad() {
    }

    /**
     * The bytes read so far are the write offset, so the reset must come first or a repeat load
     * would start past the end. The valid length of `sampleData` is dataSource.getBytesRead();
     * bytes beyond it are slack.
     */
    @Override
    public final void load() throws IOException {
        StatsDataSource statsDataSource = this.dataSource;
        statsDataSource.resetBytesRead();
        try {
            statsDataSource.open(this.dataSpec);
            int result = 0;
            while (result != -1) {
                int bytesRead = (int) statsDataSource.getBytesRead();
                // grow the buffer once it is full
                byte[] buffer = this.sampleData;
                // The buffer starts at 1024 bytes and doubles each time it fills: 1024, then 2048,
                // then 4096.
                if (buffer == null) {
                    buffer = new byte[1024];
                } else if (bytesRead == buffer.length) {
                    buffer = Arrays.copyOf(buffer, buffer.length * 2);
                }
                this.sampleData = buffer;
                byte[] target = this.sampleData;
                // The loop ends when read returns -1 at end of input. The finally block closes the
                // source quietly even on failure.
                result = statsDataSource.read(target, bytesRead, target.length - bytesRead);
            }
        } finally {
            DataSourceUtil.closeQuietly(statsDataSource);
        }
    }
}
