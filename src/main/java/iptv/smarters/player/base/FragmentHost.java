package iptv.smarters.player.base;

/**
 * The activity that hosts the tab fragments (MainActivity); a fragment holds it as its callback.
 */
public interface FragmentHost {
}
