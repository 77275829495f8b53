package iptv.smarters.player.pages.series;

import android.util.Log;

import androidx.media3.common.DrmInitData;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

import s7.g0;
import t1.b_2;
import t1.c_2;

/**
 * Copies playback statistics onto the mobile activity's fields. Unlike the TV listener, it updates
 * no views.
 */
public final class SeriesMobileAnalyticsListener implements c_2 {
    public final SeriesMobilePlayerActivity activity;

    public SeriesMobileAnalyticsListener(SeriesMobilePlayerActivity seriesMobilePlayerActivity) {
        this.activity = seriesMobilePlayerActivity;
    }

    @Override // t1.c_2
    public final void b(b_2 event, int elapsed, long bytes, long bitrate) {
        // A zero or negative estimate keeps the last value. Integer division truncates: 2,499,999
        // b/s becomes "2499 Kb/s".
        if (bitrate > 0) {
            String bitrateText = android.support.v4.media.session.a_2.t(new StringBuilder(), bitrate / 1000, " Kb/s");
            this.activity.bitrate = bitrateText;
        }
    }

    @Override // t1.c_2
    public final void c() {
        Log.d("ExoPlayer", "DRM Session Acquired");
        SeriesMobilePlayerActivity seriesMobilePlayerActivity = this.activity;
        // Scans every track group but reads only its first format. A later group with DRM data
        // overwrites an earlier one, and groups without it leave drmScheme unchanged.
        g0 groups = seriesMobilePlayerActivity.player.getCurrentTracks().getGroups().listIterator(0);
        while (groups.hasNext()) {
            DrmInitData drmInitData = ((Tracks.Group) groups.next()).getTrackFormat(0).drmInitData;
            if (drmInitData != null) {
                seriesMobilePlayerActivity.drmScheme = drmInitData.schemeType;
            }
        }
    }

    @Override // t1.c_2
    public final void a(String decoderName) {
        this.activity.decoderName = decoderName;
    }

    @Override // t1.c_2
    public final void onVideoSizeChanged(VideoSize videoSize) {
        // For example, 1920 by 1080 gives "1920x1080".
        String resolution = videoSize.width + "x" + videoSize.height;
        this.activity.videoResolution = resolution;
    }
}
