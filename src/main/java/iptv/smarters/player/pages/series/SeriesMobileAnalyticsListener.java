/*
 * Records ExoPlayer analytics reports of bitrate, DRM scheme, video decoder name and resolution as
 * string fields on the mobile activity. No view is touched here, and each event overwrites the
 * earlier value of its field.
 */
package iptv.smarters.player.pages.series;

import android.util.Log;

import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.video.VideoSize;

import com.google.common.collect.UnmodifiableListIterator;

public final class SeriesMobileAnalyticsListener implements AnalyticsListener {
    public final SeriesMobilePlayerActivity activity;

    public SeriesMobileAnalyticsListener(SeriesMobilePlayerActivity seriesMobilePlayerActivity) {
        this.activity = seriesMobilePlayerActivity;
    }

    @Override // AnalyticsListener
    public final void onBandwidthEstimate(EventTime event, int elapsed, long bytes, long bitrate) {
        // Non-positive estimates are ignored. Otherwise integer division gives whole kilobits, so
        // 1,234,567 becomes "1234 Kb/s".
        if (bitrate > 0) {
            this.activity.bitrate = new StringBuilder().append(bitrate / 1000).append(" Kb/s").toString();
        }
    }

    @Override // AnalyticsListener
    public final void onDrmSessionAcquired(EventTime eventTime, int state) {
        Log.d("ExoPlayer", "DRM Session Acquired");
        SeriesMobilePlayerActivity seriesMobilePlayerActivity = this.activity;
        UnmodifiableListIterator<Tracks.Group> groups = seriesMobilePlayerActivity.player.getCurrentTracks().getGroups().listIterator(0);
        // Only the first format of each track group is inspected, and the last group with DRM data
        // sets the scheme.
        while (groups.hasNext()) {
            DrmInitData drmInitData = groups.next().getTrackFormat(0).drmInitData;
            if (drmInitData != null) {
                seriesMobilePlayerActivity.drmScheme = drmInitData.schemeType;
            }
        }
    }

    @Override // AnalyticsListener
    public final void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        this.activity.decoderName = decoderName;
    }

    @Override // AnalyticsListener
    public final void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
        // Stored as width, "x", height, for example "1280x720".
        this.activity.videoResolution = videoSize.width + "x" + videoSize.height;
    }
}
