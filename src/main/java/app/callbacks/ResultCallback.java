package app.callbacks;

import android.util.Log;

import iptv.smarters.player.base.helper.CompletionCallback;

/**
 * Completion of a database write whose caller waits for nothing. kind 13: a channel opened from
 * the search screen was marked recently watched (ContentClickCallback); the live screen that
 * opens reads the flag itself, so the write is only logged.
 */
public final class ResultCallback implements CompletionCallback {
    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onComplete() {
        Log.d("ResultCallback", "write " + this.kind + " done");
    }
}
