package listeners;

/**
 * Receives a loaded list (androidx.media3.exoplayer.source.n_2.onListLoaded is the one implementer).
 */
public interface PlaylistListener {
    void onListLoaded(Object list);
}
