package handlers;

import app.live.LivePlayerFragment;
import callbacks.DoneCallback;
import iptv.smarters.player.models.EPGChannel;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs when a LivePlayerFragment channel query has loaded (channelList).
 * kind 2 (arg: the category position, onCategorySelected): the channel list shows the category's
 * channels.
 * kind 1 (arg: an AtomicInteger, restoreCategoryPosition): the playing channel is looked up in the
 * loaded list; its row is stored in arg and saved as the channel to reopen.
 */
public final class IndexCallback implements DoneCallback {
    public final LivePlayerFragment fragment;
    public final int kind;
    public final Object arg;

    public IndexCallback(LivePlayerFragment fragment, int kind, Object arg) {
        this.fragment = fragment;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        LivePlayerFragment fragment = this.fragment;
        switch (this.kind) {
            case 1: {
                AtomicInteger position = (AtomicInteger) this.arg;
                if (fragment.currentChannel != null && fragment.currentChannel.isValid()) {
                    String name = fragment.currentChannel.getName();
                    for (int i = 0; i < fragment.channelList.size(); i++) {
                        if (((EPGChannel) fragment.channelList.get(i)).getName().equals(name)) {
                            position.set(i);
                            break;
                        }
                    }
                }
                fragment.preferences.saveChannelIndex(position.get());
                return null;
            }
            default:
                if (fragment.channelAdapter != null) {
                    fragment.channelAdapter.items = fragment.channelList;
                    fragment.channelAdapter.notifyDataSetChanged();
                }
                return null;
        }
    }
}
