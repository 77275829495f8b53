package iptv.smarters.player.pages.catchup;

import io.realm.i0_2;
import io.realm.t0_2;

import java.util.ArrayList;

import common.DoneCallback;
import app.live.LivePlayerFragment;

/**
 * Completion hook for a Realm operation. `kind` decides whether a missing callback is tolerated.
 */
public final class CatchupRealmCallback implements i0_2 {
    public final DoneCallback callback;

    public final int kind;

    public CatchupRealmCallback(DoneCallback doneCallback, int kind) {
        this.kind = kind;
        this.callback = doneCallback;
    }

    @Override
    public final void a(Object obj) {
        switch (this.kind) {
            case 0: {
                t0_2 realm = (t0_2) obj;
                // Kind 0 requires a non-null callback.
                this.callback.onDone();
                // The callback runs before realm.e() is called on the instance.
                realm.e();
                break;
            }
            default:
                t0_2 realm = (t0_2) obj;
                ArrayList channels = LivePlayerFragment.allChannels;
                if (this.callback != null) {
                    this.callback.onDone();
                }
                realm.e();
                break;
        }
    }
}
