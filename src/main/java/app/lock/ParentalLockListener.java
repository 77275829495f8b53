package app.lock;

import android.widget.Toast;

import app.live.LivePlayerFragment;
import app.ui.PinListener;
import iptv.smarters.player.base.BaseFragment;
import iptv.smarters.player.pages.catchup.CatchUpFragment;
import iptv.smarters.player.pages.catchup.CatchupRefreshTask;
import iptv.smarters.player.pages.movie.MoviesFragment;

/**
 * Two uses in one class: the subscription dialog's session and the result of the category PIN
 * dialog (LockFragment.listener).
 * Kinds: 0 subscription session (SubscriptionFragment.session: owner is the BaseActivity that
 * opened the dialog, state the message count, -1 when the subscription has expired, 0 with no
 * playlist, else the number of playlists); 9 catch-up category, 12 live category, 15 movie
 * category (owner the fragment, state the category position to open once the PIN is accepted).
 * As a PinListener, following LockFragment: onCancel = PIN accepted, onFailure = wrong PIN,
 * onSuccess = nothing typed.
 */
public final class ParentalLockListener implements PinListener {
    public final int state;
    public final int kind;
    public final Object owner;

    public ParentalLockListener(int state, int kind, Object owner) {
        this.state = state;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCancel() {
        switch (this.kind) {
            case 9: {
                // The locked categories (the blocked ones and "lock_id") all load through
                // loadCategories, as an open category does.
                CatchUpFragment fragment = (CatchUpFragment) this.owner;
                fragment.categoryIndex = this.state;
                fragment.loadCategories(new CatchupRefreshTask(fragment, 0));
                return;
            }
            case 12:
                ((LivePlayerFragment) this.owner).onCategorySelected(this.state);
                return;
            case 15: {
                MoviesFragment fragment = (MoviesFragment) this.owner;
                fragment.categoryIndex = this.state;
                fragment.loadMovies(null);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onFailure() {
        if (this.owner instanceof BaseFragment) {
            BaseFragment fragment = (BaseFragment) this.owner;
            Toast.makeText(fragment.getContext(), fragment.wordModels.getPin_incorrect(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onSuccess() {
        if (this.owner instanceof BaseFragment) {
            BaseFragment fragment = (BaseFragment) this.owner;
            Toast.makeText(fragment.getContext(), fragment.wordModels.getPut_pin_code(), Toast.LENGTH_SHORT).show();
        }
    }
}
