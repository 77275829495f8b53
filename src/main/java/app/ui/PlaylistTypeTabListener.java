package app.ui;

import com.google.android.material.tabs.TabLayout;

/**
 * The add-playlist form's tab listener: tab 0 is "Xtream codes" (URL/port, username and
 * password), tab 1 is "m3u" (a link only).
 */
public final class PlaylistTypeTabListener implements TabLayout.OnTabSelectedListener {
    public final AddPlaylistFragment fragment;

    public PlaylistTypeTabListener(AddPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.fragment.requiresCredentials = tab.getPosition() == 0;
        this.fragment.updateFieldVisibility();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
