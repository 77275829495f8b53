package callbacks;

/**
 * The type of app.ui.AddPlaylistTaskListener, the add-playlist form's holder. It has no members: nothing
 * calls one.
 */
public interface TaskListener {
}
