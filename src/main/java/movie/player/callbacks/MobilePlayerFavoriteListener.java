package movie.player.callbacks;

import android.widget.Toast;

import iptv.smarters.player.base.helper.CompletionCallback;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.pages.movie.MovieMobilePlayerActivity;

/**
 * kind 0 and 1 refresh recents, kind 2 refreshes favorites after a removal, and any other kind
 * after an addition.
 */
public final class MobilePlayerFavoriteListener implements CompletionCallback {

    public final int kind;
    public final MovieMobilePlayerActivity activity;

    public MobilePlayerFavoriteListener(MovieMobilePlayerActivity movieMobilePlayerActivity, int i) {
        this.kind = i;
        this.activity = movieMobilePlayerActivity;
    }

    @Override
    public final void onComplete() {
        // Each branch re-reads the list from PrefsHelper, so the fragment shows the stored state.
        switch (this.kind) {
            case 0:
                MovieMobilePlayerActivity movieMobilePlayerActivity = this.activity;
                movieMobilePlayerActivity.movieListFragment.updateRecentMovies(PrefsHelper.getInstance(movieMobilePlayerActivity).getRecentMovies());
                return;
            case 1:
                MovieMobilePlayerActivity movieMobilePlayerActivity2 = this.activity;
                movieMobilePlayerActivity2.movieListFragment.updateRecentMovies(PrefsHelper.getInstance(movieMobilePlayerActivity2).getRecentMovies());
                return;
            case 2:
                MovieMobilePlayerActivity movieMobilePlayerActivity3 = this.activity;
                movieMobilePlayerActivity3.movieListFragment.updateFavoriteMovies(PrefsHelper.getInstance(movieMobilePlayerActivity3).getFavoriteMovies());
                Toast.makeText(movieMobilePlayerActivity3, movieMobilePlayerActivity3.strings.getMovie_is_removed_from_fav(), Toast.LENGTH_SHORT).show();
                return;
            default:
                MovieMobilePlayerActivity movieMobilePlayerActivity4 = this.activity;
                movieMobilePlayerActivity4.movieListFragment.updateFavoriteMovies(PrefsHelper.getInstance(movieMobilePlayerActivity4).getFavoriteMovies());
                Toast.makeText(movieMobilePlayerActivity4, movieMobilePlayerActivity4.strings.getMovie_is_added_to_fav(), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
