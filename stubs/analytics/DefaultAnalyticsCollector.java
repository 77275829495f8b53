package analytics;

import android.util.SparseArray;

/** Stand-in for DefaultAnalyticsCollector with its event-time array (private in ExoPlayer). Library code in androidx.media3.exoplayer.source.CallbackBundle; no public class fits and no job reaches it. */
public class DefaultAnalyticsCollector {
    public final SparseArray eventTimes = new SparseArray();
}
