package androidx.media3.common;

import androidx.fragment.app.DialogFragment;

import iptv.smarters.player.base.helper.CompletionCallback;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A holder of three values (owner, number, value). As the clear-history dialog's completion
 * callback (ClearHistoryFragment: owner the dialog, number the number of channel updates, value
 * the shared counter) it closes the dialog once the last update completed. ActionHandler's playlist options
 * keep (activity, index, playlist) in it and never call onComplete.
 */
public final class TripleCallback implements CompletionCallback {
    public final Object owner;
    public final int number;
    public final Object value;

    public TripleCallback(Object owner, int number, Object value) {
        this.owner = owner;
        this.number = number;
        this.value = value;
    }

    @Override
    public final void onComplete() {
        if (((AtomicInteger) this.value).incrementAndGet() == this.number) {
            ((DialogFragment) this.owner).dismiss();
        }
    }
}
