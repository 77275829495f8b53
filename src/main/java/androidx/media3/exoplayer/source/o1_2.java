package androidx.media3.exoplayer.source;

import androidx.media3.common.ParserException;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.DataSourceUtil;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.StatsDataSource;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Reads the whole resource described by `q` into `s`, which grows as needed.
 */
public final class o1_2 implements h2.p_2 {

    public final DataSpec q;
    public final StatsDataSource r;
    public byte[] s;

    public o1_2(DataSource dataSource, DataSpec dataSpec) {
        // Increments w_2.b once for each instance created.
        w_2.b.getAndIncrement();
        this.q = dataSpec;
        this.r = new StatsDataSource(dataSource);
    }

    @Override
    public final void i() {
    }

    /**
     * The bytes read so far are the write offset, so the reset must come first or a repeat load
     * would start past the end. The valid length of `s` is r.getBytesRead(); bytes beyond it are
     * slack.
     */
    @Override
    public final void b() throws ParserException, DataSourceException, InterruptedIOException, UnsupportedEncodingException, q1.c_2 {
        StatsDataSource statsDataSource = this.r;
        statsDataSource.resetBytesRead();
        try {
            statsDataSource.open(this.q);
            int result = 0;
            while (result != -1) {
                int bytesRead = (int) statsDataSource.getBytesRead();
                // grow the buffer once it is full
                byte[] buffer = this.s;
                // The buffer starts at 1024 bytes and doubles each time it fills: 1024, then 2048,
                // then 4096.
                if (buffer == null) {
                    buffer = new byte[1024];
                } else if (bytesRead == buffer.length) {
                    buffer = Arrays.copyOf(buffer, buffer.length * 2);
                }
                this.s = buffer;
                byte[] target = this.s;
                // The loop ends when read returns -1 at end of input. The finally block closes the
                // source quietly even on failure.
                result = statsDataSource.read(target, bytesRead, target.length - bytesRead);
            }
        } finally {
            DataSourceUtil.closeQuietly(statsDataSource);
        }
    }
}
