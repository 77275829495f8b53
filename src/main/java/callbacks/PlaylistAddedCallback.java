package callbacks;

import app.settings.SettingsFragment;
import app.ui.PlaylistCallback;

import iptv.smarters.player.base.helper.PrefsHelper;

/**
 * Kind 23, the only kind built, is the playlist editor opened from Settings: once a playlist was
 * added or edited and saved, the settings screen reads the saved app info again, so its account
 * rows count the new playlist.
 */
public final class PlaylistAddedCallback implements PlaylistCallback {
    public final int kind;
    public final Object target;

    public PlaylistAddedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPlaylistAdded() {
        SettingsFragment fragment = (SettingsFragment) this.target;
        if (fragment.getContext() != null) {
            fragment.appInfo = new PrefsHelper(fragment.getContext(), 0).getAppInfo();
        }
    }
}
