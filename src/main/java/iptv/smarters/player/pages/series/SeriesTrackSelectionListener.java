package iptv.smarters.player.pages.series;

import app.live.LivePlayerFragment;
import app.ui.TrackSelectListener;
import iptv.smarters.player.models.TrackInfoObj;
import iptv.smarters.player.pages.movie.MovieMobilePlayerActivity;
import iptv.smarters.player.pages.movie.MoviePlayerActivity;

import java.util.ArrayList;

/**
 * Applies a picked audio or subtitle track to one of five player screens. kind sets the target's
 * type: 0 series mobile, 1 series, 2 live fragment, 3 movie mobile, and anything else movie. A
 * target of another type fails with ClassCastException.
 */
public final class SeriesTrackSelectionListener implements TrackSelectListener {
    public final boolean audio;
    public final int kind;
    public final Object target;
    /**
     * Indexed like the picker list. Position 0 is the "no track" entry and is never read, so index
     * n picks tracks.get(n).
     */
    public final ArrayList tracks;

    public SeriesTrackSelectionListener(Object target, boolean audio, ArrayList tracks, int kind) {
        this.kind = kind;
        this.target = target;
        this.audio = audio;
        this.tracks = tracks;
    }

    @Override // app.ui.TrackSelectListener
    public final void onIndexSelected(int index) {
        int kind = this.kind;
        boolean audio = this.audio;
        Object target = this.target;
        ArrayList tracks = this.tracks;
        // Index 0 stands for "no track"
        switch (kind) {
            case 0:
                SeriesMobilePlayerActivity seriesMobilePlayerActivity = (SeriesMobilePlayerActivity) target;
                if (audio) {
                    seriesMobilePlayerActivity.audioTrackIndex = index;
                    if (index == 0) {
                        // The second argument is 3 for audio and 1 for subtitles in every branch.
                        // Keep the pairs the same when adding a target.
                        seriesMobilePlayerActivity.selectTrack(null, 3);
                        break;
                    } else {
                        // An index past the end of tracks throws IndexOutOfBoundsException.
                        seriesMobilePlayerActivity.selectTrack((TrackInfoObj) tracks.get(index), 3);
                        break;
                    }
                } else {
                    seriesMobilePlayerActivity.subtitleTrackIndex = index;
                    if (index == 0) {
                        seriesMobilePlayerActivity.selectTrack(null, 1);
                        break;
                    } else {
                        seriesMobilePlayerActivity.selectTrack((TrackInfoObj) tracks.get(index), 1);
                        break;
                    }
                }
            case 1:
                SeriesPlayerActivity seriesPlayerActivity = (SeriesPlayerActivity) target;
                if (audio) {
                    seriesPlayerActivity.audioTrackIndex = index;
                    if (index == 0) {
                        seriesPlayerActivity.selectTrack(null, 3);
                        break;
                    } else {
                        seriesPlayerActivity.selectTrack((TrackInfoObj) tracks.get(index), 3);
                        break;
                    }
                } else {
                    seriesPlayerActivity.subtitleTrackIndex = index;
                    if (index == 0) {
                        seriesPlayerActivity.selectTrack(null, 1);
                        break;
                    } else {
                        seriesPlayerActivity.selectTrack((TrackInfoObj) tracks.get(index), 1);
                        break;
                    }
                }
            case 2:
                LivePlayerFragment livePlayerFragment = (LivePlayerFragment) target;
                if (audio) {
                    livePlayerFragment.currentSubtitleIndex = index;
                    if (index == 0) {
                        livePlayerFragment.selectTrack(null, 3);
                        break;
                    } else {
                        livePlayerFragment.selectTrack((TrackInfoObj) tracks.get(index), 3);
                        break;
                    }
                } else {
                    livePlayerFragment.currentAudioIndex = index;
                    if (index == 0) {
                        livePlayerFragment.selectTrack(null, 1);
                        break;
                    } else {
                        livePlayerFragment.selectTrack((TrackInfoObj) tracks.get(index), 1);
                        break;
                    }
                }
            case 3:
                MovieMobilePlayerActivity movieMobilePlayerActivity = (MovieMobilePlayerActivity) target;
                if (audio) {
                    movieMobilePlayerActivity.audioTrackIndex = index;
                    if (index == 0) {
                        movieMobilePlayerActivity.selectTrack(null, 3);
                        break;
                    } else {
                        movieMobilePlayerActivity.selectTrack((TrackInfoObj) tracks.get(index), 3);
                        break;
                    }
                } else {
                    movieMobilePlayerActivity.subtitleTrackIndex = index;
                    if (index == 0) {
                        movieMobilePlayerActivity.selectTrack(null, 1);
                        break;
                    } else {
                        movieMobilePlayerActivity.selectTrack((TrackInfoObj) tracks.get(index), 1);
                        break;
                    }
                }
            default:
                MoviePlayerActivity moviePlayerActivity = (MoviePlayerActivity) target;
                if (audio) {
                    moviePlayerActivity.audioTrackIndex = index;
                    if (index == 0) {
                        moviePlayerActivity.selectTrack(null, 3);
                        break;
                    } else {
                        moviePlayerActivity.selectTrack((TrackInfoObj) tracks.get(index), 3);
                        break;
                    }
                } else {
                    moviePlayerActivity.subtitleTrackIndex = index;
                    if (index == 0) {
                        moviePlayerActivity.selectTrack(null, 1);
                        break;
                    } else {
                        moviePlayerActivity.selectTrack((TrackInfoObj) tracks.get(index), 1);
                        break;
                    }
                }
        }
    }
}
