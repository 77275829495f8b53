package iptv.smarters.player.pages.catchup;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import callbacks.DoneCallback;

/**
 * Runs the callback once a channel query has loaded, then stops listening. `kind` decides whether
 * a missing callback is tolerated.
 */
public final class QueryLoadedListener implements RealmChangeListener {
    public final DoneCallback callback;

    public final int kind;

    public QueryLoadedListener(DoneCallback doneCallback, int kind) {
        this.kind = kind;
        this.callback = doneCallback;
    }

    @Override
    public final void onChange(Object obj) {
        switch (this.kind) {
            case 0: {
                RealmResults results = (RealmResults) obj;
                // Kind 0 requires a non-null callback.
                this.callback.invoke();
                // The callback runs before the listeners are removed.
                results.removeAllChangeListeners();
                break;
            }
            default:
                RealmResults results = (RealmResults) obj;
                if (this.callback != null) {
                    this.callback.invoke();
                }
                results.removeAllChangeListeners();
                break;
        }
    }
}
