package app.live;

import iptv.smarters.player.base.helper.CompletionCallback;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.CategoryModel;

/**
 * Runs once a channel's favourite (kind 1) or lock (kind 0) flag is written; position is the
 * channel's row. While the favourites ("fav_id") or locked ("lock_id") category is shown, the
 * list reloads so the channel appears or goes; otherwise only its row is redrawn. The saved
 * favourite or lock list is refreshed and that category's row redrawn with its new count.
 * (CategoryChangeCallback, the catch-up twin, numbers its kinds the other way round.)
 */
public final class ChannelToggleCallback implements CompletionCallback {
    public final LivePlayerFragment fragment;
    public final int position;
    public final int kind;

    public ChannelToggleCallback(LivePlayerFragment fragment, int position, int kind) {
        this.fragment = fragment;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onComplete() {
        LivePlayerFragment fragment = this.fragment;
        if (!fragment.isAdded()) {
            return;
        }
        String listId = this.kind == 1 ? "fav_id" : "lock_id";
        int selected = fragment.selectedPositions[0];
        if (fragment.categories.size() > selected && ((CategoryModel) fragment.categories.get(selected)).getId().equalsIgnoreCase(listId)) {
            fragment.loadChannels(new ChannelsLoadedCallback(fragment, 0));
        } else {
            fragment.channelAdapter.notifyItemChanged(this.position);
        }
        PrefsHelper database = PrefsHelper.getInstance(fragment.getContext());
        if (this.kind == 1) {
            fragment.preferences.setFavoriteChannels(database.getFavoriteChannelNames());
        } else {
            fragment.preferences.setLockedChannels(database.getLockedChannelNames());
        }
        for (int i = 0; i < fragment.categories.size(); i++) {
            if (((CategoryModel) fragment.categories.get(i)).getId().equalsIgnoreCase(listId)) {
                fragment.categoryAdapter.notifyItemChanged(i);
            }
        }
    }
}
