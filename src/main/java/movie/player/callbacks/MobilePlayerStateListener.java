package movie.player.callbacks;

import android.widget.Toast;

import androidx.fragment.app.k0_2;
import androidx.fragment.app.t_2;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import iptv.smarters.player.pages.movie.MovieMobilePlayerActivity;

import app.ui.ExitDialogFragment;

/**
 * Handles end of playback, retries after errors and keeps the controls timer going while
 * buffering.
 */
public final class MobilePlayerStateListener implements Player.Listener {

    public final MovieMobilePlayerActivity activity;
    public MobilePlayerStateListener(MovieMobilePlayerActivity movieMobilePlayerActivity) {
        this.activity = movieMobilePlayerActivity;
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        MovieMobilePlayerActivity movieMobilePlayerActivity = this.activity;
        // 4 is STATE_ENDED, 3 is STATE_READY and 2 is STATE_BUFFERING.
        if (i == 4) {
            movieMobilePlayerActivity.releasePlayer();
            Toast.makeText(movieMobilePlayerActivity, movieMobilePlayerActivity.language.getMovie_ended(), Toast.LENGTH_LONG).show();
            movieMobilePlayerActivity.finish();
        } else if (i == 3) {
            // Reaching READY clears the error count, so only consecutive failures lead to the
            // error dialog.
            movieMobilePlayerActivity.retryCount = 0;
        } else if (i == 2) {
            // 0 is View.VISIBLE. Buffering restarts the hide timer so controls stay up a full
            // period.
            if (movieMobilePlayerActivity.controlsLayout.getVisibility() == 0) {
                movieMobilePlayerActivity.handler.removeCallbacks(movieMobilePlayerActivity.hideControlsRunnable);
                movieMobilePlayerActivity.scheduleHideControls();
            }
        }
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        // Falling behind the live window restarts from position 0 without counting as a retry.
        if (playbackException.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            this.activity.releasePlayer();
            MovieMobilePlayerActivity movieMobilePlayerActivity = this.activity;
            movieMobilePlayerActivity.preparePlayer(0L, movieMobilePlayerActivity.streamUrl);
        } else if (this.activity.retryCount > 3) {
            this.activity.releasePlayer();
            k0_2 fragmentManager = this.activity.p();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            t_2 existing = fragmentManager.B("fragment_error");
            // If an error dialog with this tag already exists, no second one is shown.
            if (existing != null) {
                android.support.v4.media.session.a_2.y(transaction, existing, null, false);
                return;
            }
            ExitDialogFragment newInstance = ExitDialogFragment.newInstance(this.activity.language.getPlay_back_error(), this.activity.language.getPlay_back_error_description(), true);
            newInstance.listener = new MobilePlayerActionListener(this.activity, 1);
            newInstance.T(fragmentManager, "fragment_error");
        } else {
            MovieMobilePlayerActivity movieMobilePlayerActivity2 = this.activity;
            movieMobilePlayerActivity2.retryCount++;
            movieMobilePlayerActivity2.releasePlayer();
            MovieMobilePlayerActivity movieMobilePlayerActivity3 = this.activity;
            movieMobilePlayerActivity3.preparePlayer(0L, movieMobilePlayerActivity3.streamUrl);
        }
    }
}
