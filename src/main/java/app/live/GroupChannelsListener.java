package app.live;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

/**
 * kind 0: the channels of a custom group have loaded (onCategorySelected): the channel list shows
 * them, and the query stops listening.
 */
public final class GroupChannelsListener implements RealmChangeListener {
    public final LivePlayerFragment fragment;
    public final int kind;

    public GroupChannelsListener(LivePlayerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChange(Object results) {
        LivePlayerFragment fragment = this.fragment;
        fragment.channelAdapter.items = fragment.channelList;
        fragment.channelAdapter.notifyDataSetChanged();
        ((RealmResults) results).removeAllChangeListeners();
    }
}
