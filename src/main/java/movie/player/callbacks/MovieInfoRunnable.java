package movie.player.callbacks;

import iptv.smarters.player.pages.movie.MovieInfoFragment;

/**
 * Steps MovieInfoFragment posts on its handler, chosen by kind. 0 runs once the view exists: the
 * favourite flag is taken from the stored movie, the button follows it, and the Play button gets
 * focus. 1 (kept as focusRunnable, never posted) moves focus back to the Play button.
 */
public final class MovieInfoRunnable implements Runnable {
    public final MovieInfoFragment fragment;
    public final int kind;

    public MovieInfoRunnable(MovieInfoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MovieInfoFragment fragment = this.fragment;
        if (fragment.binding == null || fragment.getContext() == null) {
            return;
        }
        switch (this.kind) {
            case 0:
                // The movie's stored flag decides whether the button offers adding or removing.
                fragment.isFavorite = fragment.movie != null && fragment.movie.isValid() && fragment.movie.isIs_favorite();
                fragment.updateFavoriteButton();
                fragment.binding.playButton.requestFocus();
                return;
            default:
                fragment.binding.playButton.requestFocus();
                return;
        }
    }
}
