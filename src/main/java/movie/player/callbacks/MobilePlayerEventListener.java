/*
 * Copies ExoPlayer analytics into the mobile player activity's fields: decoder name, bitrate
 * estimate, DRM scheme type and video resolution. No views are updated here.
 */
package movie.player.callbacks;

import android.util.Log;

import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.video.VideoSize;

import iptv.smarters.player.pages.movie.MovieMobilePlayerActivity;

import com.google.common.collect.UnmodifiableListIterator;

public final class MobilePlayerEventListener implements AnalyticsListener {

    public final MovieMobilePlayerActivity activity;

    public MobilePlayerEventListener(MovieMobilePlayerActivity movieMobilePlayerActivity) {
        this.activity = movieMobilePlayerActivity;
    }

    @Override
    public final void onVideoDecoderInitialized(AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        this.activity.videoCodec = decoderName;
    }


    @Override
    public final void onBandwidthEstimate(AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        // The estimate is in bits per second, and integer division by 1000 gives kilobits; for
        // example, 2,500,000 becomes "2500 Kb/s". A zero or negative estimate keeps the previous
        // text.
        if (bitrateEstimate > 0) {
            this.activity.bitrate = String.valueOf(bitrateEstimate / 1000) + " Kb/s";
        }
    }

    @Override
    public final void onDrmSessionAcquired(AnalyticsListener.EventTime eventTime, int state) {
        Log.d("ExoPlayer", "DRM Session Acquired");
        MovieMobilePlayerActivity activity = this.activity;
        // Reads only the first format of each track group. Every group with DRM data overwrites
        // drmScheme, so the last one wins.
        UnmodifiableListIterator<Tracks.Group> listIterator = activity.player.getCurrentTracks().getGroups().listIterator(0);
        while (listIterator.hasNext()) {
            DrmInitData drmInitData = listIterator.next()
                    .getTrackFormat(0)
                    .drmInitData;
            if (drmInitData != null) {
                activity.drmScheme = drmInitData.schemeType;
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
        // For example, a 1920 by 1080 frame gives "1920x1080".
        this.activity.resolution = videoSize.width + "x" + videoSize.height;
    }
}
