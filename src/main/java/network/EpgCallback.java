package network;

import app.live.LivePlayerFragment;
import epg.EpgFragment;
import iptv.smarters.player.models.CatchUpEpgResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Replies of the portal's EPG requests; the kind picks the target:
 * 1 = LivePlayerFragment's short EPG (now and next) of the channel in focus;
 * 2 = EpgFragment's full EPG of one channel.
 * A failed request or an empty body shows an empty EPG. A reply reaching a screen that is gone
 * is dropped.
 */
public final class EpgCallback implements Callback<CatchUpEpgResponse> {
    public final int kind;
    public final Object target;

    public EpgCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResponse(Call<CatchUpEpgResponse> call, Response<CatchUpEpgResponse> response) {
        CatchUpEpgResponse body = response.body();
        deliver(body == null ? null : body.getEpg_listings());
    }

    @Override
    public final void onFailure(Call<CatchUpEpgResponse> call, Throwable t) {
        deliver(null);
    }

    private void deliver(java.util.List list) {
        switch (this.kind) {
            case 1: {
                LivePlayerFragment fragment = (LivePlayerFragment) this.target;
                if (fragment.isAdded() && fragment.epgAdapter != null) {
                    fragment.showEpgList(list);
                }
                return;
            }
            default: {
                EpgFragment fragment = (EpgFragment) this.target;
                if (fragment.isAdded()) {
                    fragment.showPrograms(list);
                }
                return;
            }
        }
    }
}
