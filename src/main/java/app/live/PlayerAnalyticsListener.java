package app.live;

import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Fills the live overlay's stream details: bitrate (bitrateText, txt_bitrate), DRM scheme
 * (drmText, txt_drm), video decoder (decoderText, txt_decoder) and resolution
 * (resolutionText, txt_resolution), as the series player does.
 */
public final class PlayerAnalyticsListener implements AnalyticsListener {
    public final LivePlayerFragment fragment;

    public PlayerAnalyticsListener(LivePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        // A non-positive estimate leaves the label as it was; 1,500,700 b/s shows "1500 Kb/s".
        if (bitrateEstimate > 0) {
            this.fragment.bitrateText.setText((bitrateEstimate / 1000) + " Kb/s");
        }
    }

    @Override
    public final void onDrmSessionAcquired(EventTime eventTime, int state) {
        if (this.fragment.player == null) {
            return;
        }
        // The last group whose first format carries DRM data names the scheme.
        for (Tracks.Group group : this.fragment.player.getCurrentTracks().getGroups()) {
            DrmInitData drmInitData = group.getTrackFormat(0).drmInitData;
            if (drmInitData != null) {
                this.fragment.drmText.setText(drmInitData.schemeType);
            }
        }
    }

    @Override
    public final void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        this.fragment.decoderText.setText(decoderName);
    }

    @Override
    public final void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
        this.fragment.resolutionText.setText(videoSize.width + "x" + videoSize.height);
    }
}
