/*
 * Completion callback given to CatchUpFragment.loadCategories that refreshes the channel grid once
 * loading ends. Mode 0 resets the adapter with selection -1 and scrolls the grid to row 0. Modes
 * 1, 2 and 4 reset it with selection 0 without scrolling, and mode 3 and any other value call
 * setupSelection.
 */
package iptv.smarters.player.pages.catchup;

import callbacks.DoneCallback;

public final class CatchupRefreshTask implements DoneCallback {
    public final int mode;
    public final CatchUpFragment page;

    public CatchupRefreshTask(CatchUpFragment page, int mode) {
        this.mode = mode;
        this.page = page;
    }

    @Override
    public final Object invoke() {
        CatchUpFragment fragment;
        switch (this.mode) {
            case 0:
                fragment = this.page;
                fragment.channelAdapter.setDataAndSelection(-1, fragment.channels);
                // Scrolling the grid is separate from the adapter selection, which stays -1 here.
                fragment.binding.channelGrid.setSelectedPosition(0);
                return null;
            case 1:
                fragment = this.page;
                fragment.channelAdapter.setDataAndSelection(0, fragment.channels);
                return null;
            case 2:
                fragment = this.page;
                fragment.channelAdapter.setDataAndSelection(0, fragment.channels);
                return null;
            case 3:
                this.page.setupSelection();
                return null;
            case 4:
                fragment = this.page;
                fragment.channelAdapter.setDataAndSelection(0, fragment.channels);
                return null;
            default:
                this.page.setupSelection();
                return null;
        }
    }
}
