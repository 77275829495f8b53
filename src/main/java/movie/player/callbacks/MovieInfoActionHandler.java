package movie.player.callbacks;

import iptv.smarters.player.pages.movie.MovieInfoFragment;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import iptv.smarters.player.base.helper.CompletionCallback;
import iptv.smarters.player.base.helper.PrefsHelper;

/**
 * MovieInfoFragment's callbacks, chosen by kind. 0: back from MovieCreditActivity, focus returns
 * to the cast row. 1 and 2: the favourite flag was written (1 removed, 2 added); the stored list
 * of favourite movie names follows the database and a toast confirms.
 */
public final class MovieInfoActionHandler implements ActivityResultCallback<ActivityResult>, CompletionCallback {
    public final MovieInfoFragment fragment;
    public final int kind;

    public MovieInfoActionHandler(MovieInfoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (this.fragment.binding != null && !this.fragment.movieList.isEmpty()) {
            this.fragment.binding.castRecycler.requestFocus();
        }
    }

    @Override
    public final void onComplete() {
        MovieInfoFragment fragment = this.fragment;
        if (fragment.getContext() == null) {
            return;
        }
        fragment.preferences.setFavoriteMovies(PrefsHelper.getInstance(fragment.getContext()).getFavoriteMovieNames());
        switch (this.kind) {
            case 1:
                Toast.makeText(fragment.getContext(), fragment.wordModels.getMovie_is_removed_from_fav(), Toast.LENGTH_SHORT).show();
                return;
            default:
                Toast.makeText(fragment.getContext(), fragment.wordModels.getMovie_is_added_to_fav(), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
