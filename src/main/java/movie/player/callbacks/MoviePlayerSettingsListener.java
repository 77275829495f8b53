/*
 * Serves two roles for the TV player. As a TrackSelectListener it applies an aspect-ratio choice
 * to the player views. As a CompletionCallback it reloads the recent movies list after a
 * PrefsHelper change.
 */
package movie.player.callbacks;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import iptv.smarters.player.base.helper.CompletionCallback;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.pages.movie.MoviePlayerActivity;

import app.ui.TrackSelectListener;
import util.PlayerUtils;

public final class MoviePlayerSettingsListener implements TrackSelectListener, CompletionCallback {

    public final int kind;
    public final MoviePlayerActivity activity;

    public MoviePlayerSettingsListener(MoviePlayerActivity moviePlayerActivity, int kind) {
        this.kind = kind;
        this.activity = moviePlayerActivity;
    }

    @Override
    public void onIndexSelected(int index) {
        MoviePlayerActivity moviePlayerActivity = this.activity;
        // The chosen index is kept on the activity.
        moviePlayerActivity.aspectRatioIndex = index;
        // index must be a valid index into the label list, or get throws.
        String label = (String) PlayerUtils.getAspectRatioLabels(moviePlayerActivity.strings.getFill(), moviePlayerActivity.strings.getStringDefaultAlt()).get(index);
        float aspectRatio = 0.0f;
        int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
        // Index 0 fills the view with ratio 0. Indexes 2, 3, 4 and 5 fix the height at 16:9,
        // 16:10, 4:3 and 3:2 respectively. Index 1 and any other value fit with ratio 0; for
        // example, index 4 sets 1.3333334 with RESIZE_MODE_FIXED_HEIGHT.
        if (index != 0) {
            if (index == 2) {
                aspectRatio = 1.7777778f;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
            } else if (index != 3) {
                if (index != 4) {
                    if (index != 5) {
                        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
                    } else {
                        aspectRatio = 1.5f;
                        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                    }
                } else {
                    aspectRatio = 1.3333334f;
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                }
            } else {
                aspectRatio = 1.6f;
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
            }
        }
        // The ratio goes to the frame layout, and the resize mode goes to the player view.
        moviePlayerActivity.aspectRatioLayout.setAspectRatio(aspectRatio);
        moviePlayerActivity.playerView.setResizeMode(resizeMode);
    }

    @Override
    public void onComplete() {
        // Both branches do the same thing: reload recent movies from PrefsHelper into the
        // activity's list fragment.
        switch (this.kind) {
            case 1:
                this.activity.movieListFragment.updateRecentMovies(PrefsHelper.getInstance(this.activity).getRecentMovies());
                return;
            default:
                this.activity.movieListFragment.updateRecentMovies(PrefsHelper.getInstance(this.activity).getRecentMovies());
                return;
        }
    }
}
