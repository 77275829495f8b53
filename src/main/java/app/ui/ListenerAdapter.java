package app.ui;

import callbacks.TaskListener;

/**
 * Keeps a reference to an AddPlaylistFragment and declares no TaskListener methods itself.
 */
public final class ListenerAdapter implements TaskListener {
    public final AddPlaylistFragment listener;

    public ListenerAdapter(AddPlaylistFragment addPlaylistFragment) {
        this.listener = addPlaylistFragment;
    }
}
