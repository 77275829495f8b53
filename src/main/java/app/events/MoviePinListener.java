package app.events;

import android.widget.Toast;

import app.ui.PinListener;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.pages.movie.MoviesFragment;

/**
 * PIN result of an adult movie clicked in the movie grid (LockFragment.listener, set by
 * adapters.ClickListener kind 15): it keeps the fragment, the grid position and the movie, and
 * once the PIN is accepted opens that movie's detail page, where it can be played.
 * As a PinListener, following LockFragment: onCancel = PIN accepted, onFailure = wrong PIN,
 * onSuccess = nothing typed.
 */
public final class MoviePinListener implements PinListener {
    public final MoviesFragment fragment;
    public final int position;
    public final MovieModel movie;

    public MoviePinListener(MoviesFragment fragment, int position, MovieModel movie) {
        this.fragment = fragment;
        this.position = position;
        this.movie = movie;
    }

    @Override
    public final void onCancel() {
        this.fragment.moviePosition = this.position;
        MoviesFragment.showDetailFragment(this.fragment, this.movie);
    }

    @Override
    public final void onFailure() {
        if (this.fragment.getContext() != null) {
            Toast.makeText(this.fragment.getContext(), this.fragment.wordModels.getPin_incorrect(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onSuccess() {
        if (this.fragment.getContext() != null) {
            Toast.makeText(this.fragment.getContext(), this.fragment.wordModels.getPut_pin_code(), Toast.LENGTH_SHORT).show();
        }
    }
}
