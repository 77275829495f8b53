/*
 * Dialog callbacks for the mobile series player, using the same kinds 0 to 2 as
 * SeriesActionListener. Unlike that class, it handles the controls itself: it shows the controls
 * layout, moves focus to the default view and restarts the auto-hide timer through the activity's
 * handler. The activity field used here is inherited from EpisodePlayerHost, which receives it
 * through the super call.
 */
package iptv.smarters.player.pages.series;

import android.view.View;
import app.ui.ExitListener;
import app.ui.ConfirmDialogListener;

public final class SeriesMobileActionListener extends EpisodePlayerHost implements ConfirmDialogListener, ExitListener {
    public final int kind;

    public SeriesMobileActionListener(SeriesMobilePlayerActivity seriesMobilePlayerActivity, int kind) {
        super(seriesMobilePlayerActivity);
        this.kind = kind;
    }

    @Override // app.ui.ExitListener
    public void onExit() {
        int kind = this.kind;
        SeriesMobilePlayerActivity seriesMobilePlayerActivity = this.activity;
        switch (kind) {
            case 0:
                replayFromStart();
                break;
            case 1:
                // The pending hide is removed before the controls are shown, so
                // scheduleHideControls starts one fresh countdown and no older one can hide them
                // early.
                seriesMobilePlayerActivity.hideHandler.removeCallbacks(seriesMobilePlayerActivity.hideRunnable);
                seriesMobilePlayerActivity.controlsLayout.setVisibility(View.VISIBLE);
                seriesMobilePlayerActivity.scheduleHideControls();
                seriesMobilePlayerActivity.defaultFocusView.requestFocus();
                break;
            default:
                // Moves on only when a later episode exists. At the last index, or with an empty
                // list whose bound is -1, nothing happens.
                if (seriesMobilePlayerActivity.episodeIndex < seriesMobilePlayerActivity.episodes.size() - 1) {
                    seriesMobilePlayerActivity.episodeIndex++;
                    seriesMobilePlayerActivity.releasePlayer();
                    seriesMobilePlayerActivity.playEpisode(seriesMobilePlayerActivity.episodeIndex);
                    break;
                }
                break;
        }
    }

    @Override // app.ui.ConfirmDialogListener
    public void onPlayNext() {
        int kind = this.kind;
        SeriesMobilePlayerActivity seriesMobilePlayerActivity = this.activity;
        switch (kind) {
            case 0:
                seriesMobilePlayerActivity.resumeDialog.dismiss();
                seriesMobilePlayerActivity.controlsLayout.setVisibility(View.VISIBLE);
                seriesMobilePlayerActivity.defaultFocusView.requestFocus();
                // Playback continues at resumePosition. The hide timer is reset afterwards, so the
                // controls stay up for a full delay after resuming.
                seriesMobilePlayerActivity.startPlayback(seriesMobilePlayerActivity.resumePosition, seriesMobilePlayerActivity.streamUrl);
                seriesMobilePlayerActivity.hideHandler.removeCallbacks(seriesMobilePlayerActivity.hideRunnable);
                seriesMobilePlayerActivity.scheduleHideControls();
                break;
            case 1:
                seriesMobilePlayerActivity.exitDialog.dismiss();
                seriesMobilePlayerActivity.releasePlayer();
                seriesMobilePlayerActivity.finish();
                break;
            default:
                seriesMobilePlayerActivity.finish();
                break;
        }
    }

    /**
     * Shared by the exit and dismiss paths of kind 0: it starts the current stream at position 0,
     * then resets the auto-hide countdown and focus.
     */
    public void replayFromStart() {
        SeriesMobilePlayerActivity seriesMobilePlayerActivity = this.activity;
        seriesMobilePlayerActivity.controlsLayout.setVisibility(View.VISIBLE);
        seriesMobilePlayerActivity.startPlayback(0L, seriesMobilePlayerActivity.streamUrl);
        seriesMobilePlayerActivity.hideHandler.removeCallbacks(seriesMobilePlayerActivity.hideRunnable);
        seriesMobilePlayerActivity.scheduleHideControls();
        seriesMobilePlayerActivity.defaultFocusView.requestFocus();
    }

    @Override // app.ui.ConfirmDialogListener
    public void onDismissed() {
        int kind = this.kind;
        // Only kind 0 reacts to dismissal, using the same restart from the beginning as its exit
        // path.
        if (kind == 0) {
            replayFromStart();
        }
    }
}
