/*
 * Runs after a PrefsHelper change finishes and reloads the matching list into the activity's movie
 * list fragment. Kinds 0 and 1 reload recent movies, kind 2 reloads favourites with a "removed"
 * toast, and any other kind reloads favourites with an "added" toast.
 */
package movie.player.callbacks;

import android.widget.Toast;

import iptv.smarters.player.base.helper.CompletionCallback;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.pages.movie.MovieMobilePlayerActivity;

public final class MobilePlayerFavoriteListener implements CompletionCallback {

    public final int kind;
    public final MovieMobilePlayerActivity activity;

    public MobilePlayerFavoriteListener(MovieMobilePlayerActivity movieMobilePlayerActivity, int kind) {
        this.kind = kind;
        this.activity = movieMobilePlayerActivity;
    }

    @Override
    public final void onComplete() {
        switch (this.kind) {
            case 0:
                // Each call reads a fresh list from PrefsHelper instead of keeping one.
                this.activity.movieListFragment.updateRecentMovies(PrefsHelper.getInstance(this.activity).getRecentMovies());
                return;
            case 1:
                this.activity.movieListFragment.updateRecentMovies(PrefsHelper.getInstance(this.activity).getRecentMovies());
                return;
            case 2:
                this.activity.movieListFragment.updateFavoriteMovies(PrefsHelper.getInstance(this.activity).getFavoriteMovies());
                Toast.makeText(this.activity, this.activity.strings.getMovie_is_removed_from_fav(), Toast.LENGTH_SHORT).show();
                return;
            default:
                this.activity.movieListFragment.updateFavoriteMovies(PrefsHelper.getInstance(this.activity).getFavoriteMovies());
                Toast.makeText(this.activity, this.activity.strings.getMovie_is_added_to_fav(), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
