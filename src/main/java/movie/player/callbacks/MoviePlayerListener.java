/*
 * Drives MoviePlayerActivity from player events. When playback ends, the listener releases the
 * player, shows a toast and closes the activity. When the player is ready, it hides the loading
 * views and clears retryCount. Buffering while the controls are visible keeps them shown. Errors
 * restart the stream from position 0, up to four times in a row, and after that an error dialog is
 * shown.
 */
package movie.player.callbacks;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import app.ui.ExitDialogFragment;

import iptv.smarters.player.pages.movie.MoviePlayerActivity;

public final class MoviePlayerListener implements Player.Listener {
    public final MoviePlayerActivity activity;

    public MoviePlayerListener(MoviePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_ENDED) {
            MoviePlayerActivity activity = this.activity;
            activity.releasePlayer();
            Toast.makeText(activity, activity.strings.getMovie_ended(), Toast.LENGTH_LONG).show();
            activity.finish();
            return;
        }
        if (state == Player.STATE_READY) {
            // Reaching READY resets the retry budget, so only errors with no successful start
            // between them add up.
            this.activity.retryCount = 0;
            MoviePlayerActivity activity = this.activity;
            activity.loadingView.setVisibility(View.GONE);
            activity.loadingText.setVisibility(View.GONE);
            return;
        }
        if (state == Player.STATE_BUFFERING) {
            MoviePlayerActivity activity = this.activity;
            if (activity.controlsLayout.getVisibility() == View.VISIBLE) {
                // Cancels the pending auto-hide and shows the controls again, so they stay up
                // while buffering.
                activity.handler.removeCallbacks(activity.hideControlsRunnable);
                activity.showControls();
            }
        }
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        // Falling behind the live window restarts from position 0 without counting
        // against retryCount.
        if (playbackException.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            MoviePlayerActivity activity = this.activity;
            activity.loadingView.setVisibility(View.GONE);
            activity.loadingText.setVisibility(View.GONE);
            activity.releasePlayer();
            activity.preparePlayer(0L, activity.streamUrl);
            return;
        }
        int retries = this.activity.retryCount;
        // retryCount goes 0, 1, 2, 3, 4 over four restarts; the fifth error, seen with retryCount
        // 4, gives up.
        if (retries > 3) {
            MoviePlayerActivity activity = this.activity;
            activity.releasePlayer();
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            Fragment existing = supportFragmentManager.findFragmentByTag("fragment_error");
            // If an error fragment is already shown, it is removed and no new dialog opens.
            if (existing != null) {
                transaction.remove(existing); transaction.addToBackStack(null); transaction.commit();
                return;
            }
            ExitDialogFragment dialog = ExitDialogFragment.newInstance(activity.strings.getPlay_back_error(), activity.strings.getPlay_back_error_description(), true);
            dialog.listener = new MoviePlayerActionListener(activity, 1);
            dialog.show(supportFragmentManager, "fragment_error");
            return;
        }
        // Each retry counts one, releases the player and starts the stream again from the
        // beginning.
        this.activity.retryCount = retries + 1;
        this.activity.releasePlayer();
        this.activity.preparePlayer(0L, this.activity.streamUrl);
    }
}
