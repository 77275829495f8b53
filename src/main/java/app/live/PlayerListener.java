package app.live;

import android.view.View;
import android.widget.Toast;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

/**
 * Playback state of the live player. Once the stream plays, the placeholder image (loadingIcon)
 * goes. A stream that fell behind the live window restarts at the live edge; other errors are
 * retried up to MAX_RETRIES times, then the placeholder shows again with the playback error.
 */
public final class PlayerListener implements Player.Listener {
    public static final int MAX_RETRIES = 3;
    public final LivePlayerFragment fragment;
    public int retryCount = 0;

    public PlayerListener(LivePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_READY) {
            this.retryCount = 0;
            if (this.fragment.loadingIcon.getVisibility() == View.VISIBLE) {
                this.fragment.loadingIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        LivePlayerFragment fragment = this.fragment;
        if (fragment.player == null || !fragment.isAdded()) {
            return;
        }
        if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            fragment.player.seekToDefaultPosition();
            fragment.player.prepare();
            return;
        }
        if (this.retryCount < MAX_RETRIES) {
            this.retryCount++;
            fragment.player.prepare();
            return;
        }
        fragment.loadingIcon.setVisibility(View.VISIBLE);
        Toast.makeText(fragment.requireContext(), fragment.wordModels.getPlay_back_error(), Toast.LENGTH_SHORT).show();
    }
}
