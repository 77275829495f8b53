package movie.player.callbacks;

import android.util.Log;

import androidx.media3.common.DrmInitData;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

import iptv.smarters.player.pages.movie.MovieMobilePlayerActivity;

import s7.g0;
import t1.b_2;
import t1.c_2;

/**
 * Copies codec, bitrate, DRM scheme and resolution into activity fields for the info overlay.
 */
public final class MobilePlayerEventListener implements c_2 {

    public final MovieMobilePlayerActivity activity;

    public MobilePlayerEventListener(MovieMobilePlayerActivity movieMobilePlayerActivity) {
        this.activity = movieMobilePlayerActivity;
    }

    @Override
    public final void a(String str) {
        this.activity.videoCodec = str;
    }


    @Override
    public final void b(b_2 eventTime, int i, long j, long j2) {
        // A zero or negative bitrate is ignored, so the last known value stays. 2500000 gives
        // "2500 Kb/s".
        if (j2 > 0) {
            String sb = String.valueOf(j2 / 1000) +
                    " Kb/s";
            this.activity.bitrate = sb;
        }
    }

    @Override
    public final void c() {
        Log.d("ExoPlayer", "DRM Session Acquired");
        MovieMobilePlayerActivity activity = this.activity;
        g0 listIterator = activity.player.getCurrentTracks().getGroups().listIterator(0);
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
    public final void onVideoSizeChanged(VideoSize videoSize) {
        String str = videoSize.width + "x" + videoSize.height;
        this.activity.resolution = str;
    }
}
