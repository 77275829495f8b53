/*
 * Routes an index chosen in a track picker to a player screen. Each call first writes the index
 * into the screen's audio or subtitle index field, then asks the screen to select a track. The
 * subtitle flag decides both which field is written and whether C.TRACK_TYPE_TEXT or
 * C.TRACK_TYPE_AUDIO is passed. Index 0 passes null; any other index passes tracks.get(index) as a
 * TrackInfoObj. All four fields are fixed at construction and are only read afterwards, so one
 * instance serves repeated picks on the same screen and track type.
 */
package iptv.smarters.player.pages.series;

import app.live.LivePlayerFragment;
import com.google.android.exoplayer2.C;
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
public final class PlayerTrackSelectionListener implements TrackSelectListener {
    /**
     * True writes the subtitle index field and selects with TRACK_TYPE_TEXT; false writes the
     * audio index field and selects with TRACK_TYPE_AUDIO.
     */
    public final boolean subtitle;
    public final int kind;
    /**
     * Held as Object and cast on each selection, not at construction, so a target that does not
     * match kind only fails when a track is picked.
     */
    public final Object target;
    /**
     * Indexed like the picker list. Position 0 is the "no track" entry and is never read, so index
     * n picks tracks.get(n).
     */
    public final ArrayList tracks;

    /**
     * Nothing is checked here; a null tracks list only fails, with NullPointerException, once a
     * non-zero index is picked.
     */
    public PlayerTrackSelectionListener(Object target, boolean subtitle, ArrayList tracks, int kind) {
        this.kind = kind;
        this.target = target;
        this.subtitle = subtitle;
        this.tracks = tracks;
    }

    @Override // app.ui.TrackSelectListener
    public final void onIndexSelected(int index) {
        // Fields are copied to locals once; every branch below reads only these copies.
        int kind = this.kind;
        boolean subtitle = this.subtitle;
        Object target = this.target;
        ArrayList tracks = this.tracks;
        // Index 0 stands for "no track"
        switch (kind) {
            // The index field is written before selectTrack runs, so it holds the new index even
            // if tracks.get(index) throws.
            case 0:
                SeriesMobilePlayerActivity seriesMobilePlayerActivity = (SeriesMobilePlayerActivity) target;
                if (subtitle) {
                    seriesMobilePlayerActivity.subtitleTrackIndex = index;
                    if (index == 0) {
                        seriesMobilePlayerActivity.selectTrack(null, C.TRACK_TYPE_TEXT);
                        // Each branch ends in break; without it, control would fall into the next
                        // case and cast target to a different screen type.
                        break;
                    } else {
                        // An index past the end of tracks throws IndexOutOfBoundsException.
                        seriesMobilePlayerActivity.selectTrack((TrackInfoObj) tracks.get(index), C.TRACK_TYPE_TEXT);
                        break;
                    }
                } else {
                    seriesMobilePlayerActivity.audioTrackIndex = index;
                    if (index == 0) {
                        seriesMobilePlayerActivity.selectTrack(null, C.TRACK_TYPE_AUDIO);
                        break;
                    } else {
                        // With tracks holding [placeholder, English, French], index 2 selects
                        // French.
                        seriesMobilePlayerActivity.selectTrack((TrackInfoObj) tracks.get(index), C.TRACK_TYPE_AUDIO);
                        break;
                    }
                }
            // These steps match case 0; SeriesPlayerActivity has the same subtitleTrackIndex and
            // audioTrackIndex fields.
            case 1:
                SeriesPlayerActivity seriesPlayerActivity = (SeriesPlayerActivity) target;
                if (subtitle) {
                    seriesPlayerActivity.subtitleTrackIndex = index;
                    if (index == 0) {
                        seriesPlayerActivity.selectTrack(null, C.TRACK_TYPE_TEXT);
                        break;
                    } else {
                        seriesPlayerActivity.selectTrack((TrackInfoObj) tracks.get(index), C.TRACK_TYPE_TEXT);
                        break;
                    }
                } else {
                    seriesPlayerActivity.audioTrackIndex = index;
                    if (index == 0) {
                        seriesPlayerActivity.selectTrack(null, C.TRACK_TYPE_AUDIO);
                        break;
                    } else {
                        seriesPlayerActivity.selectTrack((TrackInfoObj) tracks.get(index), C.TRACK_TYPE_AUDIO);
                        break;
                    }
                }
            case 2:
                LivePlayerFragment livePlayerFragment = (LivePlayerFragment) target;
                if (subtitle) {
                    // The live fragment names its fields currentSubtitleIndex and
                    // currentAudioIndex, but the flow is the same as for the activities.
                    livePlayerFragment.currentSubtitleIndex = index;
                    if (index == 0) {
                        livePlayerFragment.selectTrack(null, C.TRACK_TYPE_TEXT);
                        break;
                    } else {
                        livePlayerFragment.selectTrack((TrackInfoObj) tracks.get(index), C.TRACK_TYPE_TEXT);
                        break;
                    }
                } else {
                    // The audio index is written before the track is selected, as in the other
                    // cases.
                    livePlayerFragment.currentAudioIndex = index;
                    if (index == 0) {
                        livePlayerFragment.selectTrack(null, C.TRACK_TYPE_AUDIO);
                        break;
                    } else {
                        livePlayerFragment.selectTrack((TrackInfoObj) tracks.get(index), C.TRACK_TYPE_AUDIO);
                        break;
                    }
                }
            // The mobile movie screen follows the same pattern as the mobile series screen in case
            // 0.
            case 3:
                MovieMobilePlayerActivity movieMobilePlayerActivity = (MovieMobilePlayerActivity) target;
                if (subtitle) {
                    movieMobilePlayerActivity.subtitleTrackIndex = index;
                    if (index == 0) {
                        movieMobilePlayerActivity.selectTrack(null, C.TRACK_TYPE_TEXT);
                        break;
                    } else {
                        movieMobilePlayerActivity.selectTrack((TrackInfoObj) tracks.get(index), C.TRACK_TYPE_TEXT);
                        break;
                    }
                } else {
                    movieMobilePlayerActivity.audioTrackIndex = index;
                    if (index == 0) {
                        movieMobilePlayerActivity.selectTrack(null, C.TRACK_TYPE_AUDIO);
                        break;
                    } else {
                        movieMobilePlayerActivity.selectTrack((TrackInfoObj) tracks.get(index), C.TRACK_TYPE_AUDIO);
                        break;
                    }
                }
            // Any kind other than 0 to 3 lands here, for example 4 or -1, and is cast to
            // MoviePlayerActivity.
            default:
                MoviePlayerActivity moviePlayerActivity = (MoviePlayerActivity) target;
                if (subtitle) {
                    moviePlayerActivity.subtitleTrackIndex = index;
                    if (index == 0) {
                        moviePlayerActivity.selectTrack(null, C.TRACK_TYPE_TEXT);
                        break;
                    } else {
                        moviePlayerActivity.selectTrack((TrackInfoObj) tracks.get(index), C.TRACK_TYPE_TEXT);
                        break;
                    }
                } else {
                    moviePlayerActivity.audioTrackIndex = index;
                    if (index == 0) {
                        moviePlayerActivity.selectTrack(null, C.TRACK_TYPE_AUDIO);
                        break;
                    } else {
                        // A non-zero index reads tracks.get(index) directly; position 0 of the
                        // list is never read.
                        moviePlayerActivity.selectTrack((TrackInfoObj) tracks.get(index), C.TRACK_TYPE_AUDIO);
                        break;
                    }
                }
        }
    }
}
