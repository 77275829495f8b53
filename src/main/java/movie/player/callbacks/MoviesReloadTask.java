/*
 * Refreshes the target MoviesFragment once it is told of completion: it recopies the categories,
 * re-runs the movie query without a callback, and stores the current favorite movie names in the
 * preferences. Either mode value runs the same steps.
 */
package movie.player.callbacks;

import iptv.smarters.player.pages.movie.MoviesFragment;
import holders.CallbackHolder;

import iptv.smarters.player.base.helper.CompletionCallback;
import iptv.smarters.player.base.helper.PrefsHelper;


public final class MoviesReloadTask implements CompletionCallback {
    public final int mode;
    public final CallbackHolder holder;

    public MoviesReloadTask(CallbackHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onComplete() {
        switch (this.mode) {
            case 0: {
                // holder.target must be a MoviesFragment, or the cast throws.
                MoviesFragment fragment = (MoviesFragment) this.holder.target;
                fragment.refreshMovieList();
                fragment.queryMovies(null);
                fragment.preferences.setFavoriteMovies(PrefsHelper.getInstance(fragment.getContext()).getFavoriteMovieNames());
                return;
            }
            default: {
                MoviesFragment fragment = (MoviesFragment) this.holder.target;
                fragment.refreshMovieList();
                fragment.queryMovies(null);
                fragment.preferences.setFavoriteMovies(PrefsHelper.getInstance(fragment.getContext()).getFavoriteMovieNames());
                return;
            }
        }
    }
}
