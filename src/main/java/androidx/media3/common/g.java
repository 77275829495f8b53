package androidx.media3.common;

import androidx.fragment.app.DialogFragment;

import iptv.smarters.player.base.helper.CompletionCallback;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's merged holder of three values (r, q, s). As the clear-history dialog's completion
 * callback (ClearHistoryFragment: r the dialog, q the number of channel updates, s the shared
 * counter) it closes the dialog once the last update completed. ActionHandler's playlist options
 * keep (activity, index, playlist) in it and never call onComplete.
 */
public final class g implements CompletionCallback {
    public final Object r;
    public final int q;
    public final Object s;

    public g(Object r, int q, Object s) {
        this.r = r;
        this.q = q;
        this.s = s;
    }

    @Override
    public final void onComplete() {
        if (((AtomicInteger) this.s).incrementAndGet() == this.q) {
            ((DialogFragment) this.r).dismiss();
        }
    }
}
