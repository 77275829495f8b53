package iptv.smarters.player.pages.catchup;

import androidx.fragment.app.k0_2;
import androidx.fragment.app.t_2;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import dialogs.ErrorDialogFragment;

public final class CatchUpPlayerListener implements Player.Listener {
    public final CatchUpPlayerActivity activity;

    public CatchUpPlayerListener(CatchUpPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        CatchUpPlayerActivity activity = this.activity;
        // Ended: start the stream again
        if (state == 4) {
            activity.releasePlayer();
            activity.playStream(activity.streamUrl);
            return;
        }
        // Ready
        if (state == 3) {
            // Reaching ready clears the retry budget for the next run of errors.
            activity.retryCount = 0;
            activity.errorLayout.setVisibility(8);
            activity.errorText.setVisibility(8);
            return;
        }
        // Buffering while the controls are shown
        if (state == 2 && activity.controlsLayout.getVisibility() == 0) {
            // Cancels the pending hide so the controls stay up while buffering.
            activity.controlsHandler.removeCallbacks(activity.hideControlsRunnable);
            activity.showControls();
        }
    }

    @Override
    public final void onPlayerError(PlaybackException e) {
        int errorCode = e.errorCode;
        CatchUpPlayerActivity activity = this.activity;
        // Behind the live window: restart the stream
        if (errorCode == 1002) {
            activity.errorLayout.setVisibility(8);
            activity.errorText.setVisibility(8);
            activity.releasePlayer();
            activity.playStream(activity.streamUrl);
            return;
        }
        int retries = activity.retryCount;
        // Errors arriving with counts 0, 1 and 2 restart the stream, so the fourth error in a row
        // releases the player and shows the dialog.
        if (retries > 2) {
            activity.releasePlayer();
            k0_2 fragmentManager = activity.p();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            // An existing error dialog is not shown twice.
            t_2 existing = fragmentManager.B("fragment_error");
            if (existing != null) {
                android.support.v4.media.session.a_2.y(transaction, existing, null, false);
                return;
            }
            ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(activity.wordModels.getPlay_back_error(), activity.wordModels.getPlay_back_error_description(), false);
            // type 0: closing the dialog finishes the player screen.
            dialog.listener = new CatchUpDialogListener(activity, 0);
            dialog.T(fragmentManager, "fragment_error");
            return;
        }
        retries++;
        activity.retryCount = retries;
        activity.releasePlayer();
        activity.playStream(activity.streamUrl);
    }
}
