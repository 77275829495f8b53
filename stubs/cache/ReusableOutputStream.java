package cache;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for ExoPlayer's ReusableBufferedOutputStream (not in ExoPlayer 2.19.1): a buffered stream
 * that can be pointed at a new output, as BillingManager's storage role uses it. Library code; no job
 * reaches it.
 */
public final class ReusableOutputStream extends BufferedOutputStream {
    private boolean closed;

    public ReusableOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public void close() throws IOException {
        closed = true;
        Throwable thrown = null;
        try {
            flush();
        } catch (Throwable e) {
            thrown = e;
        }
        try {
            out.close();
        } catch (Throwable e) {
            if (thrown == null) {
                thrown = e;
            }
        }
        if (thrown instanceof IOException) {
            throw (IOException) thrown;
        } else if (thrown != null) {
            throw new RuntimeException(thrown);
        }
    }

    /** Points the stream at a new output; it must have been closed first. */
    public void reset(OutputStream out) {
        if (!closed) {
            throw new IllegalStateException();
        }
        this.out = out;
        count = 0;
        closed = false;
    }
}
