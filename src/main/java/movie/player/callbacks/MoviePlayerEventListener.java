/*
 * Copies ExoPlayer analytics into the TV player activity and also writes each value into its
 * on-screen info text: decoder name, bitrate estimate, DRM scheme type and resolution.
 */
package movie.player.callbacks;

import android.util.Log;

import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.video.VideoSize;

import iptv.smarters.player.pages.movie.MoviePlayerActivity;

import com.google.common.collect.UnmodifiableListIterator;

public final class MoviePlayerEventListener implements AnalyticsListener {

    public final MoviePlayerActivity activity;

    public MoviePlayerEventListener(MoviePlayerActivity moviePlayerActivity) {
        this.activity = moviePlayerActivity;
    }

    @Override
    public final void onVideoDecoderInitialized(AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        MoviePlayerActivity moviePlayerActivity = this.activity;
        // The field and the codec text always hold the same decoder name.
        moviePlayerActivity.videoCodec = decoderName;
        moviePlayerActivity.codecText.setText(decoderName);
    }


    @Override
    public final void onBandwidthEstimate(AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        // A value in bits per second is shown in kilobits, so 4,000,000 appears as "4000 Kb/s"; a
        // zero or negative estimate leaves both the field and the text unchanged.
        if (bitrateEstimate > 0) {
            this.activity.bitrate = String.valueOf(bitrateEstimate / 1000) + " Kb/s";
            this.activity.bitrateText.setText(String.valueOf(bitrateEstimate / 1000) + " Kb/s");
        }
    }

    @Override
    public final void onDrmSessionAcquired(AnalyticsListener.EventTime eventTime, int state) {
        Log.d("ExoPlayer", "DRM Session Acquired");
        MoviePlayerActivity activity = this.activity;
        // Reads only the first format of each track group; the last group carrying DRM data sets
        // both the field and the text.
        UnmodifiableListIterator<Tracks.Group> listIterator = activity.player.getCurrentTracks().getGroups().listIterator(0);
        while (listIterator.hasNext()) {
            DrmInitData drmInitData = listIterator.next()
                    .getTrackFormat(0)
                    .drmInitData;
            if (drmInitData != null) {
                String scheme = drmInitData.schemeType;
                activity.drmScheme = scheme;
                activity.drmText.setText(scheme);
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
        // For example, 1280 by 720 gives "1280x720" in both the field and the view.
        String resolution = videoSize.width + "x" + videoSize.height;
        MoviePlayerActivity activity = this.activity;
        activity.resolution = resolution;
        activity.resolutionText.setText(videoSize.width + "x" + videoSize.height);
    }
}
