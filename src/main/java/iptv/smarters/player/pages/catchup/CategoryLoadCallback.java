package iptv.smarters.player.pages.catchup;

import io.realm.i0_2;
import io.realm.t0_2;

/**
 * Receives the result of a channel query. Mode 0 shows the channels and selects the first one;
 * every other mode reruns setupSelection.
 */
public final class CategoryLoadCallback implements i0_2 {
    public final int mode;
    public final CatchUpFragment page;

    public CategoryLoadCallback(CatchUpFragment page, int mode) {
        this.mode = mode;
        this.page = page;
    }

    @Override
    public final void a(Object p1) {
        t0_2 realmInstance = (t0_2) p1;
        switch (this.mode) {
            case 0:
                CatchUpFragment catchUpFragment = this.page;
                catchUpFragment.channelAdapter.submitData(-1, realmInstance);
                catchUpFragment.binding.rvChannels.setSelectedPosition(0);
                realmInstance.e();
                return;
            case 1:
                this.page.setupSelection();
                realmInstance.e();
                return;
            default:
                this.page.setupSelection();
                realmInstance.e();
                return;
        }
    }
}
