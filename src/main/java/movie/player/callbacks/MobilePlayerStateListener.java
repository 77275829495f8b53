/*
 * Reacts to ExoPlayer playback states and errors for the mobile movie activity, using the
 * activity's retryCount to decide between restarting the stream and showing an error dialog.
 */
package movie.player.callbacks;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import iptv.smarters.player.pages.movie.MovieMobilePlayerActivity;

import app.ui.ExitDialogFragment;

public final class MobilePlayerStateListener implements Player.Listener {

    public final MovieMobilePlayerActivity activity;
    public MobilePlayerStateListener(MovieMobilePlayerActivity movieMobilePlayerActivity) {
        this.activity = movieMobilePlayerActivity;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        MovieMobilePlayerActivity movieMobilePlayerActivity = this.activity;
        // At the end of the movie the player is released before the activity finishes.
        if (state == Player.STATE_ENDED) {
            movieMobilePlayerActivity.releasePlayer();
            Toast.makeText(movieMobilePlayerActivity, movieMobilePlayerActivity.strings.getMovie_ended(), Toast.LENGTH_LONG).show();
            movieMobilePlayerActivity.finish();
        } else if (state == Player.STATE_READY) {
            // Resets the retry allowance once playback is ready, so only consecutive failures
            // count toward the limit.
            movieMobilePlayerActivity.retryCount = 0;
        } else if (state == Player.STATE_BUFFERING) {
            // Buffering restarts the hide timer so controls stay up a full period.
            if (movieMobilePlayerActivity.controlsLayout.getVisibility() == View.VISIBLE) {
                movieMobilePlayerActivity.handler.removeCallbacks(movieMobilePlayerActivity.hideControlsRunnable);
                movieMobilePlayerActivity.scheduleHideControls();
            }
        }
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        // Falling behind the live window restarts the stream from position 0 without using up a
        // retry.
        if (playbackException.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            this.activity.releasePlayer();
            MovieMobilePlayerActivity movieMobilePlayerActivity = this.activity;
            movieMobilePlayerActivity.preparePlayer(0L, movieMobilePlayerActivity.streamUrl);
        } else if (this.activity.retryCount > 3) {
            this.activity.releasePlayer();
            FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            // If an error dialog is already showing, it is removed instead of adding a second one.
            Fragment existing = fragmentManager.findFragmentByTag("fragment_error");
            if (existing != null) {
                transaction.remove(existing); transaction.addToBackStack(null); transaction.commit();
                return;
            }
            ExitDialogFragment newInstance = ExitDialogFragment.newInstance(this.activity.strings.getPlay_back_error(), this.activity.strings.getPlay_back_error_description(), true);
            // Kind 1 makes the dialog's confirm button only finish the activity.
            newInstance.listener = new MobilePlayerActionListener(this.activity, 1);
            newInstance.show(fragmentManager, "fragment_error");
        } else {
            // Counts the attempt, then rebuilds the player on the same URL from position 0.
            MovieMobilePlayerActivity movieMobilePlayerActivity = this.activity;
            movieMobilePlayerActivity.retryCount++;
            movieMobilePlayerActivity.releasePlayer();
            movieMobilePlayerActivity.preparePlayer(0L, movieMobilePlayerActivity.streamUrl);
        }
    }
}
