/*
 * Handles the exit and playback-error dialogs of the mobile movie player, with kind choosing the
 * behaviour: kind 0 belongs to the exit dialog, and any other kind only finishes the activity.
 */
package movie.player.callbacks;

import android.view.View;

import iptv.smarters.player.pages.movie.MovieMobilePlayerActivity;

import app.ui.ExitListener;
import app.ui.ConfirmDialogListener;

public final class MobilePlayerActionListener implements ConfirmDialogListener, ExitListener {

    public final int kind;
    public final MovieMobilePlayerActivity activity;
    public MobilePlayerActionListener(MovieMobilePlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onExit() {
        // Only kind 0 reacts. Cancelling the pending hide first stops an earlier timer from hiding
        // the controls just after they reappear; the timer is then restarted.
        MovieMobilePlayerActivity movieMobilePlayerActivity = this.activity;
        if (this.kind == 0) {
            movieMobilePlayerActivity.handler.removeCallbacks(movieMobilePlayerActivity.hideControlsRunnable);
            movieMobilePlayerActivity.controlsLayout.setVisibility(View.VISIBLE);
            movieMobilePlayerActivity.playPauseButton.requestFocus();
            movieMobilePlayerActivity.scheduleHideControls();
        }
    }

    @Override
    public final void onPlayNext() {
        MovieMobilePlayerActivity movieMobilePlayerActivity = this.activity;
        // Kind 0 dismisses the exit dialog and releases the player before finishing. Other kinds
        // only finish, since the error path that uses kind 1 has already released the player.
        switch (this.kind) {
            case 0:
                movieMobilePlayerActivity.exitDialog.dismiss();
                movieMobilePlayerActivity.releasePlayer();
                movieMobilePlayerActivity.finish();
                return;
            default:
                movieMobilePlayerActivity.finish();
                return;
        }
    }

    @Override
    public void onDismissed() {
    }
}
