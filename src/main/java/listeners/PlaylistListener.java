package listeners;

/**
 * Receives a loaded list (androidx.media3.exoplayer.source.CallbackBundle.onListLoaded is the one implementer).
 */
public interface PlaylistListener {
    void onListLoaded(Object list);
}
