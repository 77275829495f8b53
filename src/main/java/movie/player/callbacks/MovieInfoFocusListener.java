package movie.player.callbacks;

import iptv.smarters.player.pages.movie.MovieInfoFragment;
import android.view.View;

import iptv.smarters.player.pages.MainActivity;

/**
 * Focus of one of MovieInfoFragment's buttons (0 play, 1 trailer, 2 fav, 3 back). While the
 * leftmost button of its row (play, back) has focus, MainActivity.sideLocked is set, and
 * MovieInfoFragment.handleKeyEvent swallows LEFT there so focus stays on the screen; the other
 * buttons clear it.
 */
public final class MovieInfoFocusListener implements View.OnFocusChangeListener {
    public final MovieInfoFragment fragment;
    public final int button;

    public MovieInfoFocusListener(MovieInfoFragment fragment, int button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus || !(this.fragment.callback instanceof MainActivity)) {
            return;
        }
        ((MainActivity) this.fragment.callback).sideLocked = this.button == 0 || this.button == 3;
    }
}
