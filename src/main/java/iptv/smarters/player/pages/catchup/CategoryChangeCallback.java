/*
 * Runs after a channel's favourite status (mode 0) or lock status (any other mode) has changed.
 * When the open category is the favourites or locked list itself, channels are reloaded through
 * loadCategories; otherwise only the channel row at index is redrawn. It then copies the current
 * favourite or locked names from PrefsHelper into preferences.
 */
package iptv.smarters.player.pages.catchup;

import iptv.smarters.player.base.helper.CompletionCallback;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.CategoryModel;

public final class CategoryChangeCallback implements CompletionCallback {
    public final int mode;
    public final CatchUpFragment page;
    public final int index;

    public CategoryChangeCallback(CatchUpFragment page, int index, int mode) {
        this.mode = mode;
        this.page = page;
        this.index = index;
    }

    @Override
    public final void onComplete() {
        CatchUpFragment fragment;
        switch (this.mode) {
            case 0:
                fragment = this.page;
                // The check reads categories at categoryIndex, so that index must be within the
                // list; the fav_id comparison ignores case.
                if (((CategoryModel) fragment.categories.get(fragment.categoryIndex)).getId().equalsIgnoreCase("fav_id")) {
                    fragment.loadCategories(new CatchupRefreshTask(fragment, 1));
                } else {
                    fragment.channelAdapter.notifyItemChanged(this.index);
                }
                fragment.preferences.setFavoriteChannels(PrefsHelper.getInstance(fragment.getContext()).getFavoriteChannelNames());
                // The category row at the fixed position 3 is redrawn for favourites, and row 4 is
                // redrawn for locks below, whichever category is open.
                fragment.categoryAdapter.notifyItemChanged(3);
                return;
            default:
                fragment = this.page;
                if (((CategoryModel) fragment.categories.get(fragment.categoryIndex)).getId().equalsIgnoreCase("lock_id")) {
                    fragment.loadCategories(new CatchupRefreshTask(fragment, 2));
                } else {
                    fragment.channelAdapter.notifyItemChanged(this.index);
                }
                fragment.preferences.setLockedChannels(PrefsHelper.getInstance(fragment.getContext()).getLockedChannelNames());
                fragment.categoryAdapter.notifyItemChanged(4);
                return;
        }
    }
}
