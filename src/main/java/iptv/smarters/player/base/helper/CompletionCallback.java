/*
 * Callback with a single method, onComplete, which takes no arguments and returns nothing.
 */
package iptv.smarters.player.base.helper;

public interface CompletionCallback {
    void onComplete();
}
