/*
 * Connects the two buttons of an exit dialog to a CatchUpPlayerActivity, and type picks what they
 * do. For type 0, which is the playback-error dialog that CatchUpPlayerListener shows, onExit
 * moves to the next playlist item and onPlayNext closes the player. For any other type, onPlayNext
 * stops and releases the player before finishing, and onExit does nothing.
 */
package iptv.smarters.player.pages.catchup;

import app.ui.ExitListener;
import app.ui.ConfirmDialogListener;

public final class CatchUpDialogListener implements ConfirmDialogListener, ExitListener {
    public final int type;
    public final CatchUpPlayerActivity activity;

    public CatchUpDialogListener(CatchUpPlayerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onExit() {
        switch (this.type) {
            case 0:
                {
                    // ExitDialogFragment's "Play Next" button calls onExit, its "Exit" button onPlayNext.
                    // Moves on to the next item of the playlist, if any
                    CatchUpPlayerActivity player = this.activity;
                    // The pre-increment saves the new index on the activity before playing it. On
                    // the last item (index size - 1) the button does nothing.
                    if (player.currentIndex < player.playlist.size() - 1) {
                        player.playItem(++player.currentIndex);
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onPlayNext() {
        switch (this.type) {
            case 0:
                this.activity.finish();
                return;
            default:
                {
                    CatchUpPlayerActivity player = this.activity;
                    // Stopping and releasing before finish() keeps playback from running on while
                    // the activity closes.
                    player.player.stop();
                    player.releasePlayer();
                    player.finish();
                    return;
                }
        }
    }

    @Override
    public void onDismissed() {}
}
