package movie.player.callbacks;

import android.util.Log;

import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.video.VideoSize;

import iptv.smarters.player.pages.movie.MovieMobilePlayerActivity;

import com.google.common.collect.UnmodifiableListIterator;

/**
 * Copies codec, bitrate, DRM scheme and resolution into activity fields for the info overlay.
 */
public final class MobilePlayerEventListener implements AnalyticsListener {

    public final MovieMobilePlayerActivity activity;

    public MobilePlayerEventListener(MovieMobilePlayerActivity movieMobilePlayerActivity) {
        this.activity = movieMobilePlayerActivity;
    }

    @Override
    public final void onVideoDecoderInitialized(AnalyticsListener.EventTime eventTime, String str, long initializedTimestampMs, long initializationDurationMs) {
        this.activity.videoCodec = str;
    }


    @Override
    public final void onBandwidthEstimate(AnalyticsListener.EventTime eventTime, int i, long j, long j2) {
        // A zero or negative bitrate is ignored, so the last known value stays. 2500000 gives
        // "2500 Kb/s".
        if (j2 > 0) {
            String sb = String.valueOf(j2 / 1000) +
                    " Kb/s";
            this.activity.bitrate = sb;
        }
    }

    @Override
    public final void onDrmSessionAcquired(AnalyticsListener.EventTime eventTime, int state) {
        Log.d("ExoPlayer", "DRM Session Acquired");
        MovieMobilePlayerActivity activity = this.activity;
        UnmodifiableListIterator<Tracks.Group> listIterator = activity.player.getCurrentTracks().getGroups().listIterator(0);
        // Only the first format of each track group is read; a later group with DRM data
        // overwrites an earlier one.
        while (listIterator.hasNext()) {
            DrmInitData drmInitData = ((Tracks.Group) listIterator.next())
                    .getTrackFormat(0)
                    .drmInitData;
            if (drmInitData != null) {
                String str = drmInitData.schemeType;
                activity.drmScheme = str;
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
        String str = videoSize.width + "x" + videoSize.height;
        this.activity.resolution = str;
    }
}
