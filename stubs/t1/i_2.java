package t1;

import android.util.SparseArray;

/** Stand-in for DefaultAnalyticsCollector with its event-time array u (private in ExoPlayer). Library code R8 merged into androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public class i_2 {
    public final SparseArray u = new SparseArray();
}
