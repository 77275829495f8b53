package callbacks;

/**
 * The type of app.ui.ListenerAdapter, the add-playlist form's holder. R8 kept the interface
 * without members: nothing in the tree calls one.
 */
public interface TaskListener {
}
