/*
 * Callback pair for ExitDialogFragment's buttons. The button that calls onExit also closes the
 * dialog, and the one that calls onPlayNext does not.
 */
package app.ui;

public interface ExitListener {
    void onExit();
    void onPlayNext();
}
