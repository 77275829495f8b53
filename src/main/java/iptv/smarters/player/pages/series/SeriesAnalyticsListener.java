/*
 * Receives ExoPlayer analytics events and copies the bitrate, DRM scheme, video decoder name and
 * resolution into string fields on the activity. It also writes each value into its on-screen text
 * view. The listener keeps no state of its own, and each event overwrites the earlier value, so
 * both fields and views hold the most recent report.
 */
package iptv.smarters.player.pages.series;

import android.util.Log;

import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.video.VideoSize;

import com.google.common.collect.UnmodifiableListIterator;

public final class SeriesAnalyticsListener implements AnalyticsListener {
    public final SeriesPlayerActivity activity;

    public SeriesAnalyticsListener(SeriesPlayerActivity seriesPlayerActivity) {
        this.activity = seriesPlayerActivity;
    }

    @Override // AnalyticsListener
    public final void onBandwidthEstimate(EventTime event, int elapsed, long bytes, long bitrate) {
        // Zero or negative estimates are skipped, leaving the last shown rate on screen.
        if (bitrate > 0) {
            StringBuilder sb = new StringBuilder();
            // Integer division by 1000 turns bits per second into whole kilobits: 2,500,000 gives
            // "2500 Kb/s" and 999 gives "0 Kb/s".
            long kilobits = bitrate / 1000;
            String bitrateText = sb.append(kilobits).append(" Kb/s").toString();
            SeriesPlayerActivity seriesPlayerActivity = this.activity;
            seriesPlayerActivity.bitrate = bitrateText;
            seriesPlayerActivity.bitrateText.setText(kilobits + " Kb/s");
        }
    }

    @Override // AnalyticsListener
    public final void onDrmSessionAcquired(EventTime eventTime, int state) {
        Log.d("ExoPlayer", "DRM Session Acquired");
        SeriesPlayerActivity seriesPlayerActivity = this.activity;
        UnmodifiableListIterator<Tracks.Group> groups = seriesPlayerActivity.player.getCurrentTracks().getGroups().listIterator(0);
        // Only the first format of each track group is checked. When several groups carry DRM
        // data, the last one iterated sets the scheme.
        while (groups.hasNext()) {
            DrmInitData drmInitData = groups.next().getTrackFormat(0).drmInitData;
            if (drmInitData != null) {
                String scheme = drmInitData.schemeType;
                seriesPlayerActivity.drmScheme = scheme;
                seriesPlayerActivity.drmText.setText(scheme);
            }
        }
    }

    @Override // AnalyticsListener
    public final void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        SeriesPlayerActivity seriesPlayerActivity = this.activity;
        seriesPlayerActivity.decoderName = decoderName;
        seriesPlayerActivity.decoderText.setText(decoderName);
    }

    @Override // AnalyticsListener
    public final void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
        // A 1920 by 1080 frame is recorded and shown as "1920x1080".
        String resolution = videoSize.width + "x" + videoSize.height;
        SeriesPlayerActivity seriesPlayerActivity = this.activity;
        seriesPlayerActivity.videoResolution = resolution;
        seriesPlayerActivity.resolutionText.setText(videoSize.width + "x" + videoSize.height);
    }
}
