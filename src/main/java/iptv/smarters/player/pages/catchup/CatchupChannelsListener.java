/*
 * Handles the first delivery of a channel query for CatchUpFragment, then detaches itself, so each
 * listener acts at most once. Mode 0 feeds the results into the channel adapter and grid, while
 * any other mode only asks the fragment to redo its selection.
 */
package iptv.smarters.player.pages.catchup;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

/**
 * Receives the result of a channel query. Mode 0 shows the channels and selects the first one;
 * every other mode reruns setupSelection.
 */
public final class CatchupChannelsListener implements RealmChangeListener {
    public final int mode;
    public final CatchUpFragment page;

    public CatchupChannelsListener(CatchUpFragment page, int mode) {
        this.mode = mode;
        this.page = page;
    }

    @Override
    public final void onChange(Object obj) {
        RealmResults results = (RealmResults) obj;
        switch (this.mode) {
            case 0:
                CatchUpFragment fragment = this.page;
                fragment.channelAdapter.setDataAndSelection(-1, results);
                fragment.binding.channelGrid.setSelectedPosition(0);
                // Removes every listener on these results, not only this one, so later changes to
                // the query leave the grid as filled here.
                results.removeAllChangeListeners();
                return;
            // Mode 1 and every other non-zero mode behave identically.
            case 1:
                this.page.setupSelection();
                results.removeAllChangeListeners();
                return;
            default:
                this.page.setupSelection();
                results.removeAllChangeListeners();
                return;
        }
    }
}
