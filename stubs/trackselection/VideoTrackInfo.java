/*
 * Only stores its arguments, unlike ExoPlayer's VideoTrackInfo, which also reads the track's
 * format and derives selection eligibility and ranking from it.
 */
package trackselection;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/** Stand-in for DefaultTrackSelector.VideoTrackInfo (private in ExoPlayer). Library code in androidx.media3.exoplayer.source.CallbackBundle; no public class fits and no job reaches it. */
public final class VideoTrackInfo {
    public final int rendererIndex;
    public final TrackGroup trackGroup;
    public final int trackIndex;
    public final DefaultTrackSelector.Parameters parameters;
    public final int formatSupport;
    public final int adaptiveSupport;
    public final boolean isWithinMaxConstraints;

    public VideoTrackInfo(int rendererIndex, TrackGroup trackGroup, int trackIndex, DefaultTrackSelector.Parameters parameters, int formatSupport, int adaptiveSupport, boolean isWithinMaxConstraints) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.formatSupport = formatSupport;
        this.adaptiveSupport = adaptiveSupport;
        this.isWithinMaxConstraints = isWithinMaxConstraints;
    }
}
