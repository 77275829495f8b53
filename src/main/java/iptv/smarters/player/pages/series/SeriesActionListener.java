/*
 * Dialog callbacks for the series player, where the kind fixed at construction picks the
 * behaviour. Kind 0 restarts or resumes the current episode, kind 1 either returns to the controls
 * or leaves, and kind 2, set by the playback error dialog, either moves to the next episode or
 * leaves. Every branch works on state held by the activity: its episode list and index, stream URL
 * and resume position.
 */
package iptv.smarters.player.pages.series;

import app.ui.ExitListener;
import app.ui.ConfirmDialogListener;

public final class SeriesActionListener implements ConfirmDialogListener, ExitListener {
    public final int kind;

    public final SeriesPlayerActivity activity;

    public SeriesActionListener(SeriesPlayerActivity seriesPlayerActivity, int kind) {
        this.kind = kind;
        this.activity = seriesPlayerActivity;
    }

    @Override // app.ui.ExitListener
    public final void onExit() {
        int kind = this.kind;
        SeriesPlayerActivity seriesPlayerActivity = this.activity;
        // Kind 0 plays the current stream from position 0, while kind 1 only brings the controls
        // back.
        switch (kind) {
            case 0:
                seriesPlayerActivity.showControls();
                seriesPlayerActivity.startPlayback(0L, seriesPlayerActivity.streamUrl);
                break;
            case 1:
                seriesPlayerActivity.showControls();
                break;
            default:
                // Advances only when a later episode exists: with 5 episodes, index 3 becomes 4
                // and plays, while index 4 stays put. An empty list gives a bound of -1, so
                // nothing happens. The index is raised before playEpisode so that the new value is
                // the one played.
                if (seriesPlayerActivity.episodeIndex < seriesPlayerActivity.episodes.size() - 1) {
                    seriesPlayerActivity.episodeIndex++;
                    seriesPlayerActivity.releasePlayer();
                    seriesPlayerActivity.playEpisode(seriesPlayerActivity.episodeIndex);
                    break;
                }
                break;
        }
    }

    @Override // app.ui.ConfirmDialogListener
    public final void onPlayNext() {
        int kind = this.kind;
        SeriesPlayerActivity seriesPlayerActivity = this.activity;
        switch (kind) {
            case 0:
                seriesPlayerActivity.resumeDialog.dismiss();
                seriesPlayerActivity.showControls();
                // Unlike the restart paths, playback continues from the stored resumePosition.
                seriesPlayerActivity.startPlayback(seriesPlayerActivity.resumePosition, seriesPlayerActivity.streamUrl);
                break;
            case 1:
                seriesPlayerActivity.exitDialog.dismiss();
                seriesPlayerActivity.releasePlayer();
                seriesPlayerActivity.finish();
                break;
            default:
                seriesPlayerActivity.finish();
                break;
        }
    }

    @Override // app.ui.ConfirmDialogListener
    public void onDismissed() {
        int kind = this.kind;
        SeriesPlayerActivity seriesPlayerActivity = this.activity;
        // Only kind 0 reacts to dismissal, and it restarts from the beginning exactly as onExit
        // does.
        switch (kind) {
            case 0:
                seriesPlayerActivity.showControls();
                seriesPlayerActivity.startPlayback(0L, seriesPlayerActivity.streamUrl);
                break;
        }
    }
}
