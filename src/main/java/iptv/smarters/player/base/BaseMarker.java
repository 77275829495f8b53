package iptv.smarters.player.base;

/**
 * marker interface
 */
public interface BaseMarker {
}
