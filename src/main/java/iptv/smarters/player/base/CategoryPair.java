package iptv.smarters.player.base;

public final class CategoryPair {
    public final String label;
    public final int index;

    public CategoryPair(String label, int index) {
        this.label = label;
        this.index = index;
    }
}
