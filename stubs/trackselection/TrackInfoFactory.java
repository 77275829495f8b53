package trackselection;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.common.collect.ImmutableList;

/** Stand-in for DefaultTrackSelector.TrackInfo.Factory (private in ExoPlayer). Library code in androidx.media3.exoplayer.source.CallbackBundle; no public class fits and no job reaches it. */
public interface TrackInfoFactory {
    ImmutableList create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport);
}
