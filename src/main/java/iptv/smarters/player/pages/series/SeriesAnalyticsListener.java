package iptv.smarters.player.pages.series;

import android.util.Log;

import androidx.media3.common.DrmInitData;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

import s7.g0;
import t1.b_2;
import t1.c_2;

/**
 * Copies playback statistics onto the TV activity's fields and mirrors each into its on-screen
 * text view.
 */
public final class SeriesAnalyticsListener implements c_2 {
    public final SeriesPlayerActivity activity;

    public SeriesAnalyticsListener(SeriesPlayerActivity seriesPlayerActivity) {
        this.activity = seriesPlayerActivity;
    }

    @Override // t1.c_2
    public final void b(b_2 event, int elapsed, long bytes, long bitrate) {
        // A non-positive estimate leaves both field and label unchanged. Both get the same
        // truncated kilobits: 1,500,700 b/s shows "1500 Kb/s".
        if (bitrate > 0) {
            StringBuilder sb = new StringBuilder();
            long kilobits = bitrate / 1000;
            String bitrateText = android.support.v4.media.session.a_2.t(sb, kilobits, " Kb/s");
            SeriesPlayerActivity seriesPlayerActivity = this.activity;
            seriesPlayerActivity.bitrate = bitrateText;
            seriesPlayerActivity.bitrateText.setText(kilobits + " Kb/s");
        }
    }

    @Override // t1.c_2
    public final void c() {
        Log.d("ExoPlayer", "DRM Session Acquired");
        SeriesPlayerActivity seriesPlayerActivity = this.activity;
        // Only the first format of each group is read. The last group carrying DRM data sets the
        // field and the label, and other groups leave them as they were.
        g0 groups = seriesPlayerActivity.player.getCurrentTracks().getGroups().listIterator(0);
        while (groups.hasNext()) {
            DrmInitData drmInitData = ((Tracks.Group) groups.next()).getTrackFormat(0).drmInitData;
            if (drmInitData != null) {
                String scheme = drmInitData.schemeType;
                seriesPlayerActivity.drmScheme = scheme;
                seriesPlayerActivity.drmText.setText(scheme);
            }
        }
    }

    @Override // t1.c_2
    public final void a(String decoderName) {
        SeriesPlayerActivity seriesPlayerActivity = this.activity;
        seriesPlayerActivity.decoderName = decoderName;
        seriesPlayerActivity.decoderText.setText(decoderName);
    }

    @Override // t1.c_2
    public final void onVideoSizeChanged(VideoSize videoSize) {
        // Field and label both read width x height, for example "1280x720".
        String resolution = videoSize.width + "x" + videoSize.height;
        SeriesPlayerActivity seriesPlayerActivity = this.activity;
        seriesPlayerActivity.videoResolution = resolution;
        seriesPlayerActivity.resolutionText.setText(videoSize.width + "x" + videoSize.height);
    }
}
