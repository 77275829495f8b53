package iptv.smarters.player.pages;

/**
 * One entry of MainActivity's side menu. key names the tab ("search", "home", "live_tv", ...);
 * icon -1 means the row shows no icon, and selectedIcon is drawn while key is the adapter's state.
 */
public final class SideMenuEntry {
    public final int icon;
    public final int selectedIcon;
    public final String title;
    public final String key;

    public SideMenuEntry(int icon, int selectedIcon, String title, String key) {
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.title = title;
        this.key = key;
    }
}
