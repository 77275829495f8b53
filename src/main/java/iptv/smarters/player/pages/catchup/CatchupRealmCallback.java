package iptv.smarters.player.pages.catchup;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

import callbacks.DoneCallback;
import app.live.LivePlayerFragment;

/**
 * Completion hook for a Realm operation. `kind` decides whether a missing callback is tolerated.
 */
public final class CatchupRealmCallback implements RealmChangeListener {
    public final DoneCallback callback;

    public final int kind;

    public CatchupRealmCallback(DoneCallback doneCallback, int kind) {
        this.kind = kind;
        this.callback = doneCallback;
    }

    @Override
    public final void onChange(Object obj) {
        switch (this.kind) {
            case 0: {
                RealmResults realm = (RealmResults) obj;
                // Kind 0 requires a non-null callback.
                this.callback.invoke();
                // The callback runs before realm.e() is called on the instance.
                realm.removeAllChangeListeners();
                break;
            }
            default:
                RealmResults realm = (RealmResults) obj;
                ArrayList channels = LivePlayerFragment.allCategories;
                if (this.callback != null) {
                    this.callback.invoke();
                }
                realm.removeAllChangeListeners();
                break;
        }
    }
}
