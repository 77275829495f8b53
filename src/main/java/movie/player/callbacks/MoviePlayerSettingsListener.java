package movie.player.callbacks;

import iptv.smarters.player.base.helper.CompletionCallback;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.pages.movie.MoviePlayerActivity;

import app.ui.TrackSelectListener;
import util.PlayerUtils;

/**
 * Handles the aspect ratio picker and recent-list refreshes for the TV player.
 */
public final class MoviePlayerSettingsListener implements TrackSelectListener, CompletionCallback {

    public final int kind;
    public final MoviePlayerActivity activity;

    public MoviePlayerSettingsListener(MoviePlayerActivity moviePlayerActivity, int i) {
        this.kind = i;
        this.activity = moviePlayerActivity;
    }

    @Override
    public void onIndexSelected(int i) {
        MoviePlayerActivity moviePlayerActivity = this.activity;
        moviePlayerActivity.aspectRatioIndex = i;
        // i must be a valid index into the label list, or get throws.
        String label = (String) PlayerUtils.getAspectRatioLabels(moviePlayerActivity.strings.getFill(), moviePlayerActivity.strings.getStringDefaultAlt()).get(i);
        float f = 0.0f;
        int i2 = 3;
        if (i != 0) {
            if (i == 2) {
                f = 1.7777778f;
                i2 = 2;
            } else if (i != 3) {
                if (i != 4) {
                    if (i != 5) {
                        i2 = 0;
                    } else {
                        f = 1.5f;
                        i2 = 2;
                    }
                } else {
                    f = 1.3333334f;
                    i2 = 2;
                }
            } else {
                f = 1.6f;
                i2 = 2;
            }
        }
        moviePlayerActivity.aspectRatioLayout.setAspectRatio(f);
        moviePlayerActivity.playerView.setResizeMode(i2);
    }

    @Override
    public void onComplete() {
        // Both kinds do the same thing and reload recents from PrefsHelper.
        switch (this.kind) {
            case 1:
                MoviePlayerActivity moviePlayerActivity = this.activity;
                moviePlayerActivity.movieListFragment.updateRecentMovies(PrefsHelper.getInstance(moviePlayerActivity).getRecentMovies());
                return;
            default:
                MoviePlayerActivity moviePlayerActivity2 = this.activity;
                moviePlayerActivity2.movieListFragment.updateRecentMovies(PrefsHelper.getInstance(moviePlayerActivity2).getRecentMovies());
                return;
        }
    }
}
