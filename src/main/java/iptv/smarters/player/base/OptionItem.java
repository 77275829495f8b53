package iptv.smarters.player.base;

public final class OptionItem {
    public final String label;
    public final int index;

    public OptionItem(String label, int index) {
        this.label = label;
        this.index = index;
    }
}
