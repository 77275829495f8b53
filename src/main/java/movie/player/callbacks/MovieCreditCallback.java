package movie.player.callbacks;

import iptv.smarters.player.pages.movie.MovieCreditActivity;

/**
 * The listener MovieCreditActivity gives its credits list (MultiTypeAdapter kind 1): ClickListener
 * kind 4 reaches the activity through it and shows the picked credit.
 */
public final class MovieCreditCallback {
    public final MovieCreditActivity activity;

    public MovieCreditCallback(MovieCreditActivity activity) {
        this.activity = activity;
    }
}
