package iptv.smarters.player.base;

/** A row of an option list (the settings, the playlist's connect/edit/delete): its label and icon. */
public final class OptionItem {
    public final String label;
    public final int icon;

    public OptionItem(String label, int icon) {
        this.label = label;
        this.icon = icon;
    }
}
