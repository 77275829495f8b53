/*
 * Handles the exit and playback-error dialogs of the TV movie player, in the same way as the
 * mobile version: kind 0 belongs to the exit dialog, and any other kind only finishes.
 */
package movie.player.callbacks;

import iptv.smarters.player.pages.movie.MoviePlayerActivity;

import app.ui.ExitListener;
import app.ui.ConfirmDialogListener;

public final class MoviePlayerActionListener implements ConfirmDialogListener, ExitListener {

    public final int kind;
    public final MoviePlayerActivity activity;

    public MoviePlayerActionListener(MoviePlayerActivity moviePlayerActivity, int kind) {
        this.kind = kind;
        this.activity = moviePlayerActivity;
    }

    @Override
    public final void onExit() {
        // Only kind 0 reacts, and it hands the work to the activity's showControls.
        if (this.kind == 0) {
            this.activity.showControls();
        }
    }

    @Override
    public final void onPlayNext() {
        MoviePlayerActivity moviePlayerActivity = this.activity;
        // Kind 0 dismisses the exit dialog and releases the player before finishing; other kinds
        // only finish.
        switch (this.kind) {
            case 0:
                moviePlayerActivity.exitDialog.dismiss();
                moviePlayerActivity.releasePlayer();
                moviePlayerActivity.finish();
                return;
            default:
                moviePlayerActivity.finish();
                return;
        }
    }

    @Override
    public void onDismissed() {
    }
}
