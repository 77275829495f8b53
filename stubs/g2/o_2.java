package g2;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.common.collect.ImmutableList;

/** Stand-in for DefaultTrackSelector.TrackInfo.Factory (private in ExoPlayer). Library code R8 merged into androidx.media3.exoplayer.source.n_2; no public class fits and no job reaches it. */
public interface o_2 {
    ImmutableList d(int rendererIndex, TrackGroup trackGroup, int[] formatSupport);
}
