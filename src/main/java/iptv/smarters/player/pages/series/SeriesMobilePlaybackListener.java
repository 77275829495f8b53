/*
 * Reacts to ExoPlayer state changes and errors for the mobile series player. An ended episode
 * leads to the next one or closes the activity, and readiness clears the retry counter that the
 * error path raises. Errors restart from the saved position, retry from the start, or, once
 * retries run out, show an error dialog handled by a kind 2 SeriesMobileActionListener.
 */
package iptv.smarters.player.pages.series;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import app.ui.ExitDialogFragment;

public final class SeriesMobilePlaybackListener implements Player.Listener {
    public final SeriesMobilePlayerActivity activity;

    public SeriesMobilePlaybackListener(SeriesMobilePlayerActivity seriesMobilePlayerActivity) {
        this.activity = seriesMobilePlayerActivity;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackStateChanged(int state) {
        SeriesMobilePlayerActivity seriesMobilePlayerActivity = this.activity;
        if (state == Player.STATE_ENDED) {
            seriesMobilePlayerActivity.releasePlayer();
            // With 3 episodes, index 1 advances to 2 and plays, while index 2 releases the player
            // and finishes the activity.
            if (seriesMobilePlayerActivity.episodeIndex < seriesMobilePlayerActivity.episodes.size() - 1) {
                seriesMobilePlayerActivity.episodeIndex++;
                seriesMobilePlayerActivity.releasePlayer();
                seriesMobilePlayerActivity.playEpisode(seriesMobilePlayerActivity.episodeIndex);
                return;
            } else {
                seriesMobilePlayerActivity.releasePlayer();
                seriesMobilePlayerActivity.finish();
                return;
            }
        }
        if (state == Player.STATE_READY) {
            // A successful start clears the counter, so each new run of failures gets the full set
            // of retries.
            seriesMobilePlayerActivity.retryCount = 0;
        } else if (state == Player.STATE_BUFFERING) {
            // Restarting the countdown while buffering keeps visible controls up for a full delay
            // from this point.
            if (seriesMobilePlayerActivity.controlsLayout.getVisibility() == View.VISIBLE) {
                seriesMobilePlayerActivity.hideHandler.removeCallbacks(seriesMobilePlayerActivity.hideRunnable);
                seriesMobilePlayerActivity.scheduleHideControls();
            }
        }
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerError(PlaybackException playbackException) {
        int errorCode = playbackException.errorCode;
        SeriesMobilePlayerActivity seriesMobilePlayerActivity = this.activity;
        // Behind the live window: restart from the saved position
        if (errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            seriesMobilePlayerActivity.releasePlayer();
            // The resume position is looked up again by episode name and stored on the activity
            // before startPlayback receives it.
            seriesMobilePlayerActivity.startPlayback(seriesMobilePlayerActivity.resumePosition = seriesMobilePlayerActivity.getResumePosition(seriesMobilePlayerActivity.episodeName), seriesMobilePlayerActivity.streamUrl);
            return;
        }
        int retries = seriesMobilePlayerActivity.retryCount;
        // Counting from 0, errors seen at counts 0 to 3 each retry, so four restarts happen before
        // the fifth error reaches the dialog.
        if (retries > 3) {
            seriesMobilePlayerActivity.releasePlayer();
            FragmentManager fragmentManager = seriesMobilePlayerActivity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment existingFragment = fragmentManager.findFragmentByTag("fragment_error");
            // If a dialog is already attached under this tag, it is removed and no new one is
            // shown on this call.
            if (existingFragment != null) {
                transaction.remove(existingFragment); transaction.addToBackStack(null); transaction.commit();
                return;
            }
            ExitDialogFragment errorDialog = ExitDialogFragment.newInstance(seriesMobilePlayerActivity.strings.getPlay_back_error(), seriesMobilePlayerActivity.strings.getPlay_back_error_description(), false);
            errorDialog.listener = new SeriesMobileActionListener(seriesMobilePlayerActivity, 2);
            errorDialog.show(fragmentManager, "fragment_error");
            return;
        }
        seriesMobilePlayerActivity.retryCount = retries + 1;
        seriesMobilePlayerActivity.releasePlayer();
        // Retries start the stream from position 0, not from the resume position.
        seriesMobilePlayerActivity.startPlayback(0L, seriesMobilePlayerActivity.streamUrl);
    }
}
