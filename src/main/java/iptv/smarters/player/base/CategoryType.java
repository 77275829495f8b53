package iptv.smarters.player.base;

/**
 * The content type of a category or item. Callers use the ordinals: 0 live, 1 VOD, 2 series.
 */
public enum CategoryType {
    LIVE,
    VOD,
    SERIES
}
