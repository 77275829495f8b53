/*
 * Handles ExoPlayer state changes and errors for the series player. An ended episode is passed to
 * playNextOrFinish, readiness clears the retry counter and hides the progress bar and text, and
 * buffering with visible controls restarts their hide timer. Errors restart from the saved
 * position, retry from the start, or, after the retries, show an error dialog handled by a kind 2
 * SeriesActionListener.
 */
package iptv.smarters.player.pages.series;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import app.ui.ExitDialogFragment;

public final class SeriesPlaybackListener implements Player.Listener {
    public final SeriesPlayerActivity activity;

    public SeriesPlaybackListener(SeriesPlayerActivity seriesPlayerActivity) {
        this.activity = seriesPlayerActivity;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackStateChanged(int state) {
        SeriesPlayerActivity seriesPlayerActivity = this.activity;
        if (state == Player.STATE_ENDED) {
            seriesPlayerActivity.releasePlayer();
            // The player is released before playNextOrFinish chooses between the next episode and
            // closing.
            seriesPlayerActivity.playNextOrFinish();
            return;
        }
        if (state == Player.STATE_READY) {
            // Clearing the counter here gives each new run of failures the full set of retries.
            seriesPlayerActivity.retryCount = 0;
            seriesPlayerActivity.progressBar.setVisibility(View.GONE);
            seriesPlayerActivity.progressText.setVisibility(View.GONE);
        } else if (state == Player.STATE_BUFFERING) {
            if (seriesPlayerActivity.controlsLayout.getVisibility() == View.VISIBLE) {
                // The pending hide is replaced, so visible controls stay up for a full delay while
                // the stream buffers.
                seriesPlayerActivity.hideHandler.removeCallbacks(seriesPlayerActivity.hideRunnable);
                seriesPlayerActivity.scheduleHideControls();
            }
        }
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerError(PlaybackException playbackException) {
        int errorCode = playbackException.errorCode;
        SeriesPlayerActivity seriesPlayerActivity = this.activity;
        // Behind the live window: restart from the saved position
        if (errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            // The progress views are hidden before the restart from the resume position, which is
            // looked up again by episode name and stored.
            seriesPlayerActivity.progressText.setVisibility(View.GONE);
            seriesPlayerActivity.progressBar.setVisibility(View.GONE);
            seriesPlayerActivity.releasePlayer();
            seriesPlayerActivity.startPlayback(seriesPlayerActivity.resumePosition = seriesPlayerActivity.getResumePosition(seriesPlayerActivity.episodeName), seriesPlayerActivity.streamUrl);
            return;
        }
        int retries = seriesPlayerActivity.retryCount;
        // Counting from 0, errors at counts 0 to 3 each restart the stream, so the fifth
        // consecutive error without a ready state opens the dialog.
        if (retries > 3) {
            seriesPlayerActivity.releasePlayer();
            FragmentManager fragmentManager = seriesPlayerActivity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment existingFragment = fragmentManager.findFragmentByTag("fragment_error");
            // An existing dialog under this tag is removed instead, and no new dialog appears on
            // this call.
            if (existingFragment != null) {
                transaction.remove(existingFragment); transaction.addToBackStack(null); transaction.commit();
                return;
            }
            ExitDialogFragment errorDialog = ExitDialogFragment.newInstance(seriesPlayerActivity.strings.getPlay_back_error(), seriesPlayerActivity.strings.getPlay_back_error_description(), false);
            errorDialog.listener = new SeriesActionListener(seriesPlayerActivity, 2);
            errorDialog.show(fragmentManager, "fragment_error");
            return;
        }
        seriesPlayerActivity.retryCount = retries + 1;
        seriesPlayerActivity.releasePlayer();
        // Each retry starts the stream from position 0 rather than from resumePosition.
        seriesPlayerActivity.startPlayback(0L, seriesPlayerActivity.streamUrl);
    }
}
