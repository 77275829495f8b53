/*
 * Wraps the add-playlist form in a TaskListener; that interface declares no methods, so this only
 * holds the fragment reference.
 */
package app.ui;

import callbacks.TaskListener;

public final class AddPlaylistTaskListener implements TaskListener {
    public final AddPlaylistFragment fragment;

    public AddPlaylistTaskListener(AddPlaylistFragment addPlaylistFragment) {
        this.fragment = addPlaylistFragment;
    }
}
