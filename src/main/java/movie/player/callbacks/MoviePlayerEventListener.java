package movie.player.callbacks;

import android.util.Log;

import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.video.VideoSize;

import iptv.smarters.player.pages.movie.MoviePlayerActivity;

import com.google.common.collect.UnmodifiableListIterator;

/**
 * Same stats as the mobile listener, also written straight into the overlay TextViews.
 */
public final class MoviePlayerEventListener implements AnalyticsListener {

    public final MoviePlayerActivity activity;

    public MoviePlayerEventListener(MoviePlayerActivity moviePlayerActivity) {
        this.activity = moviePlayerActivity;
    }

    @Override
    public final void onVideoDecoderInitialized(AnalyticsListener.EventTime eventTime, String str, long initializedTimestampMs, long initializationDurationMs) {
        MoviePlayerActivity moviePlayerActivity = this.activity;
        moviePlayerActivity.videoCodec = str;
        moviePlayerActivity.codecText.setText(str);
    }


    @Override
    public final void onBandwidthEstimate(AnalyticsListener.EventTime eventTime, int i, long j, long j2) {
        // Values of 0 or below are skipped, so the field and the text keep the last rate. 2500000
        // shows as "2500 Kb/s".
        if (j2 > 0) {
            String sb = String.valueOf(j2 / 1000) +
                    " Kb/s";
            this.activity.bitrate = sb;
            this.activity.bitrateText.setText(String.valueOf(j2 / 1000) + " Kb/s");
        }
    }

    @Override
    public final void onDrmSessionAcquired(AnalyticsListener.EventTime eventTime, int state) {
        Log.d("ExoPlayer", "DRM Session Acquired");
        MoviePlayerActivity activity = this.activity;
        UnmodifiableListIterator<Tracks.Group> listIterator = activity.player.getCurrentTracks().getGroups().listIterator(0);
        // Only the first format of each group is read; the last group with DRM data sets the field
        // and the text.
        while (listIterator.hasNext()) {
            DrmInitData drmInitData = ((Tracks.Group) listIterator.next())
                    .getTrackFormat(0)
                    .drmInitData;
            if (drmInitData != null) {
                String str = drmInitData.schemeType;
                activity.drmScheme = str;
                activity.drmText.setText(str);
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
        String str = videoSize.width + "x" + videoSize.height;
        MoviePlayerActivity activity = this.activity;
        activity.resolution = str;
        activity.resolutionText.setText(videoSize.width + "x" + videoSize.height);
    }
}
