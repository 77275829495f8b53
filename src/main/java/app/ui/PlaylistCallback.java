package app.ui;

/** Told by AddPlaylistFragment that a playlist was added or edited and saved in the app info. */
public interface PlaylistCallback {
    void onPlaylistAdded();
}
