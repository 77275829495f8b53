package app.live;

import callbacks.DoneCallback;

/**
 * Runs when a LivePlayerFragment channel query has loaded: the channel list shows the query's
 * results (channelList). Kind 1 (initData) then restores the highlighted channel and the layout;
 * kind 0 (a reload of the current category) only refills the list.
 */
public final class ChannelsLoadedCallback implements DoneCallback {
    public final LivePlayerFragment fragment;
    public final int kind;

    public ChannelsLoadedCallback(LivePlayerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        LivePlayerFragment fragment = this.fragment;
        if (fragment.channelAdapter != null) {
            fragment.channelAdapter.items = fragment.channelList;
            fragment.channelAdapter.notifyDataSetChanged();
        }
        if (this.kind == 1) {
            fragment.restoreFocusState();
        }
        return null;
    }
}
