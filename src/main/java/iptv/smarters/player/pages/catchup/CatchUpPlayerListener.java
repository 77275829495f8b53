/*
 * Keeps a CatchUpPlayerActivity playing by reacting to ExoPlayer events. A stream that ends or
 * falls behind the live window is restarted from streamUrl, and other errors are retried a few
 * times. After that, an error dialog wired to CatchUpDialogListener lets the user go on or leave.
 * retryCount on the activity is the shared counter, and reaching the ready state resets it.
 */
package iptv.smarters.player.pages.catchup;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import app.ui.ExitDialogFragment;

public final class CatchUpPlayerListener implements Player.Listener {
    public final CatchUpPlayerActivity activity;

    public CatchUpPlayerListener(CatchUpPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        CatchUpPlayerActivity activity = this.activity;
        // Ended: start the stream again
        if (state == Player.STATE_ENDED) {
            // The old player is released before playStream restarts the same URL.
            activity.releasePlayer();
            activity.playStream(activity.streamUrl);
            return;
        }
        // Ready
        if (state == Player.STATE_READY) {
            activity.retryCount = 0;
            activity.errorLayout.setVisibility(View.GONE);
            activity.errorText.setVisibility(View.GONE);
            return;
        }
        // Buffering while the controls are shown
        if (state == Player.STATE_BUFFERING && activity.controlsLayout.getVisibility() == View.VISIBLE) {
            activity.controlsHandler.removeCallbacks(activity.hideControlsRunnable);
            activity.showControls();
        }
    }

    @Override
    public final void onPlayerError(PlaybackException e) {
        int errorCode = e.errorCode;
        CatchUpPlayerActivity activity = this.activity;
        // Behind the live window: restart the stream
        if (errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            activity.errorLayout.setVisibility(View.GONE);
            activity.errorText.setVisibility(View.GONE);
            activity.releasePlayer();
            activity.playStream(activity.streamUrl);
            return;
        }
        int retries = activity.retryCount;
        // A retryCount of 0, 1 or 2 allows one more restart each. The fourth error in a row
        // without reaching ready finds 3 and shows the dialog instead.
        if (retries > 2) {
            activity.releasePlayer();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment existing = fragmentManager.findFragmentByTag("fragment_error");
            // An error dialog that is already shown is removed rather than stacked with a second
            // one.
            if (existing != null) {
                transaction.remove(existing); transaction.addToBackStack(null); transaction.commit();
                return;
            }
            ExitDialogFragment dialog = ExitDialogFragment.newInstance(activity.strings.getPlay_back_error(), activity.strings.getPlay_back_error_description(), false);
            dialog.listener = new CatchUpDialogListener(activity, 0);
            dialog.show(fragmentManager, "fragment_error");
            return;
        }
        retries++;
        activity.retryCount = retries;
        activity.releasePlayer();
        activity.playStream(activity.streamUrl);
    }
}
